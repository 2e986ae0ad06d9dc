/*
 * Routes the app's launch: after the view model checks login state, the activity opens login or,
 * for a signed-in user, resolves a deep link and opens the screen it names. A link comes from the
 * launching intent's data or, when that is absent, from Firebase Dynamic Links. handleDeepLink
 * matches the URL against three whole-string patterns (contest, contest leaderboard, attempt
 * detail), logs the redirect and starts the target with the parsed id as an extra. Unmatched or
 * unparsable links and Dynamic Links failures fall back to the main screen, and each navigation
 * finishes this activity.
 */
package com.calleno.mvvm.ui.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.calleno.app.R;
import com.calleno.mvvm.ViewModelFactory;
import com.calleno.mvvm.binding.FragmentSplashBinding;
import com.calleno.mvvm.base.BaseActivity;
import com.calleno.mvvm.ui.auth.login.LoginActivity;
import com.calleno.mvvm.ui.contest.entry.ContestEntryActivity;
import com.calleno.mvvm.ui.contest.karaoke.KaraokeActivity;
import com.calleno.mvvm.ui.main.MainActivity;

import javax.inject.Inject;

import kotlin.text.StringsKt;

public final class SplashActivity extends BaseActivity<FragmentSplashBinding, SplashViewModel> implements SplashView {

	@Inject
	public ViewModelFactory viewModelFactory;

	private SplashViewModel viewModel;

	@Override
	public int getBindingVariable() {
		return 24;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_splash;
	}

	@Override
	public SplashViewModel createViewModel() {
		viewModel = new ViewModelProvider(this, viewModelFactory).get(SplashViewModel.class);
		return viewModel;
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view is attached before checkLoginState runs so that any navigation callback the
		// check triggers has a target.
		viewModel.setView(this);
		viewModel.checkLoginState();

	}

	@Override
	public void navigateToLogin() {
		startActivity(LoginActivity.createIntent(this));
		// Finishing removes the splash from the back stack, so Back does not return to it.
		finish();
	}

	@Override
	public void navigateToHome() {
		// Retrieve the data of the initial intent
		Uri deepLinkUri = getIntent().getData();

		// Intent data takes precedence, and Dynamic Links is queried only when there is none.
		if (deepLinkUri != null) {
			// Handle the deep link data
			handleDeepLink(deepLinkUri);
		} else {
			// No prior deep link; retrieve from Dynamic Links
			FirebaseDynamicLinks.getInstance()
					.getDynamicLink(getIntent())
					.addOnSuccessListener(this, linkData -> {
						// Listeners registered with the activity are tied to its lifecycle; a null
						// result means the intent carried no pending dynamic link.
						if (linkData != null) {
							Uri link = linkData.getLink();

							if (link != null) {
								logEventWithParam("dynamic_link_retrieved", "deep_link", link.toString());
								handleDeepLink(link);
							} else {
								navigateToMain(); // Fallback
							}
						} else {
							logEventWithParam("dynamic_link_parse_fail", "deep_link", "null");
							navigateToMain(); // Fallback
						}
					})
					.addOnFailureListener(this, e -> {
						logEventWithParam("dynamic_link_parse_fail", "deep_link", e.getMessage());
						navigateToMain(); // Fallback
					});
		}
	}

	private void handleDeepLink(Uri deepLinkUri) {

		logEventWithParam("deep_link_retrieved", "deep_link", deepLinkUri .toString());
		if (deepLinkUri.toString().matches("^https://karaoke\\.example/contest/\\d+")) {
			if (deepLinkUri.getLastPathSegment() == null) {
				return;
			}
			try {
				// Digit runs beyond int range, such as 99999999999, throw NumberFormatException
				// and fall back to the main screen below.
				int contestId = Integer.parseInt(deepLinkUri.getLastPathSegment());
				Bundle params = new Bundle();
				params.putString("link_destination", "contest_start_singing");
				params.putString("contest_id", String.valueOf(contestId));
				logEvent("deep_link_redirect", params);
				Intent intent = KaraokeActivity.Companion.createIntent(this);
				intent.putExtra(getString(R.string.extra_contest_id), contestId);
				startActivity(intent);
				finish();
			} catch (NumberFormatException e) {
				logEventWithParam("deep_link_failed", "deep_link", deepLinkUri .toString());
				navigateToMain();
			}
		}
		else if (deepLinkUri.toString().matches(
				"^https://karaoke\\.example/contest/\\d+/leaderboard")) {
			if (deepLinkUri.getLastPathSegment() == null) {
				return;
			}
			try {
				// For /contest/42/leaderboard the segments are [contest, 42, leaderboard], so
				// index 1 holds the id while the last segment is "leaderboard".
				int contestId = Integer.parseInt(deepLinkUri.getPathSegments().get(1));
				Bundle params = new Bundle();
				params.putString("link_destination", "contest_leaderboard");
				params.putString("contest_id", String.valueOf(contestId));
				logEvent("deep_link_redirect", params);
				Intent intent = com.calleno.mvvm.ui.contest.leaderboard.LeaderboardActivity.companion.createIntent(this);
				intent.putExtra(getString(R.string.extra_contest_id), contestId);
				startActivity(intent);
				finish();
			} catch (NumberFormatException e) {
				logEventWithParam("deep_link_failed", "deep_link", deepLinkUri .toString());
				navigateToMain();
			}
		} else if (deepLinkUri.toString().matches(
				"^https://karaoke\\.example/attempt/\\d+/detail")) {
		int entryId = 0;
		// The last numeric path segment is the contest entry id
		for (String param : deepLinkUri.getPathSegments()) {
			// toIntOrNull filters out non-numeric segments, so parseInt below cannot throw; for
			// /attempt/77/detail entryId becomes 77.
			if (StringsKt.toIntOrNull(param) != null) {
				entryId = Integer.parseInt(param);
			}
		}
		// A zero id, as in /attempt/0/detail, is rejected and falls back to the main screen.
		if (entryId > 0) {
			Bundle params = new Bundle();
			params.putString("link_destination", "contest_entry");
			params.putString("contest_entry_id", String.valueOf(entryId));
			logEvent("deep_link_redirect", params);
			Intent intent = ContestEntryActivity.LAUNCHER.createIntent(this);
			intent.putExtra(getString(R.string.extra_contest_entry_id), entryId);
			startActivity(intent);
			finish();
		}else {
			logEventWithParam("deep_link_failed", "deep_link", deepLinkUri .toString());
			navigateToMain();
		}
	} else {
			// Reached by any URL that fits none of the three patterns.
			logEventWithParam("deep_link_failed", "deep_link", deepLinkUri .toString());
			navigateToMain();
		}
	}

	private void navigateToMain() {
		Intent intent = MainActivity.createIntent(this);
		startActivity(intent);
		finish();
	}
}
