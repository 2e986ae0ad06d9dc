/*
 * Shows the outcome of a karaoke contest submission. The contest and its score arrive as JSON
 * intent extras; the screen then shows the score and the top leaderboard entries, plays the
 * processed performance video in an ExoPlayer instance, and prepares a short share link in the
 * background. KaraokeResultViewModel drives the screen by calling back through the
 * KaraokeResultView methods this activity implements. onCreate must run bindContestData before the
 * toolbar, video and leaderboard steps, because each of them reads the parsed contest or score.
 */
package com.calleno.mvvm.ui.contest.karaoke.result;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.gson.Gson;
import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.calleno.app.R;
import com.calleno.mvvm.ViewModelFactory;
import com.calleno.mvvm.base.BaseActivity;
import com.calleno.mvvm.sharing.SharingBottomSheet;
import com.calleno.mvvm.data.model.auth.UserProfile;
import com.calleno.mvvm.data.model.contest.Contest;
import com.calleno.mvvm.data.model.contest.ContestEntry;
import com.calleno.mvvm.data.response.submission.SubmissionScore;
import com.calleno.mvvm.binding.KaraokeResultBindingBase;
import com.calleno.mvvm.ui.contest.karaoke.KaraokeActivity;
import com.calleno.mvvm.ui.contest.leaderboard.LeaderboardActivity;
import com.calleno.mvvm.ui.contest.leaderboard.LeaderboardEntryAdapter;
import com.calleno.mvvm.ui.main.MainActivity;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class KaraokeResultActivity extends BaseActivity<KaraokeResultBindingBase, KaraokeResultViewModel> implements KaraokeResultView {
	public static final Companion LAUNCHER = new Companion(null);
	public ViewModelFactory viewModelFactory;
	private Contest currentContest;
	private SubmissionScore scoringResult;
	private KaraokeResultViewModel resultViewModel;
	private KaraokeResultBindingBase resultBinding;
	private LeaderboardEntryAdapter leaderboardAdapter;
	private SimpleExoPlayer exoPlayer;
	/**
	 * Short share link. It stays null until the asynchronous link request succeeds; until then
	 * showShareDialog substitutes a download-link string.
	 */
	private String dynamicLink;
	/**
	 * Singing quotient as a whole percentage. bindContestData sets it, and the congratulations
	 * dialog reads it.
	 */
	private int aiScore;

	/**
	 * Wraps the URI in a progressive (single-file) media source that reads through a default data
	 * source with the user agent "ExoPlayer".
	 */
	private final MediaSource createMediaSource(Uri uri) {
		DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, "ExoPlayer");
		ProgressiveMediaSource.Factory factory = new ProgressiveMediaSource.Factory(dataSourceFactory);
		return factory.createMediaSource(uri);
	}

	/**
	 * Requests a Firebase short dynamic link to this submission's entry page. The link falls back
	 * to the store link on Android and carries social preview tags built from the user's first
	 * name, the contest name and the contest cover picture. The request completes asynchronously,
	 * and onDynamicLinkCreated stores the result.
	 */
	private final void shareContestEntry() {
		DynamicLink.Builder linkBuilder = FirebaseDynamicLinks.getInstance()
				.createDynamicLink();

		// The submission id arrives as a string and must parse as an int, or parseInt throws
		// NumberFormatException; the path template takes it as its single argument.
		String entryPath = String.format(getString(R.string.sharing_openSingleContestEntryPath), Integer.parseInt(scoringResult.getSubmissionId()));

		DynamicLink.Builder builder = linkBuilder.setLink(Uri.parse(entryPath))
				.setDomainUriPrefix(getString(R.string.global_dynamicLinkDomain))
				.setAndroidParameters(new DynamicLink.AndroidParameters.Builder("com.example.singalong")
				.setFallbackUrl(Uri.parse(getString(R.string.global_playStoreLink))).build());
		DynamicLink.SocialMetaTagParameters.Builder socialTags = new DynamicLink.SocialMetaTagParameters.Builder();
		String title = String.format(getString(R.string.sharing_previewTitleForSharingEntry),
				resultViewModel.getSessionManager().getCurrentUser().getFirstName(), currentContest.getContestName());
		DynamicLink.SocialMetaTagParameters.Builder titled = socialTags.setTitle(title);
		String description = String.format(getString(R.string.sharing_previewDescriptionForSharingEntry), currentContest.getContestName());
		DynamicLink.SocialMetaTagParameters.Builder described = titled.setDescription(description);

		builder.setSocialMetaTagParameters(described.setImageUrl(Uri.parse(currentContest.getCoverPicture())).build())
				.buildShortDynamicLink().addOnCompleteListener(task -> onDynamicLinkCreated(this, task));
	}

	// Keeps the generated short link so it can be shared later.
	private static final void onDynamicLinkCreated(KaraokeResultActivity activity, com.google.android.gms.tasks.Task<ShortDynamicLink> task) {
		// A failed task, or a result without a short link, leaves dynamicLink as it was, so
		// sharing keeps using the fallback link.
		if (task.isSuccessful() && task.getResult() != null) {
			ShortDynamicLink shortLink = task.getResult();
			if (shortLink.getShortLink() != null) {
				activity.dynamicLink = String.valueOf(shortLink.getShortLink());
			}
		}
	}

	private static final void dismissDialog(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	/**
	 * Parses the contest and the score from the launching intent's JSON extras and pushes them
	 * into the toolbar and the view model; the rest of the screen depends on these two fields.
	 */
	private final void bindContestData() {
		currentContest = new Gson()
				.fromJson(getIntent().getStringExtra(getString(R.string.extra_contest_object)), Contest.class);

		scoringResult = new Gson()
				.fromJson(getIntent().getStringExtra(getString(R.string.extra_scoring_message_object)), SubmissionScore.class);
		KaraokeResultBindingBase binding = resultBinding;
		Toolbar toolbar = binding.toolbar;

		String string = getString(R.string.karaoke_contest_name);
		Object[] os = new Object[1];
		Contest contest = currentContest;
		os[0] = contest == null? null : contest.getContestName();

		String s = String.format(string, Arrays.copyOf(os, 1));
		toolbar.setTitle(s);

		SubmissionScore submissionScore = scoringResult;
		// Converts the quotient to a whole percent by truncation: "0.875" gives 87.5, which casts
		// to 87. Anything under 0.01 gives 0, which hides the score and suppresses the
		// congratulations dialog.
		aiScore = (int) (Double.parseDouble(submissionScore.getSingingQuotient()) * 100);
		resultViewModel.setScoreVisible(aiScore);
		// The view model needs the contest before loadLeaderboard runs, because that method reads
		// the contest id.
		resultViewModel.setContest(currentContest);
	}

	private final void setupLeaderboard() {
		leaderboardAdapter = new LeaderboardEntryAdapter();
		resultBinding.resultsList.setAdapter(leaderboardAdapter);
	}

	/**
	 * Setting the field to null after release lets onResume see that a new player is needed, and
	 * lets later calls skip the release.
	 */
	private final void releasePlayer() {
		SimpleExoPlayer player = exoPlayer;
		if (player != null) {
			player.release();
			exoPlayer = null;
		}
	}

	/**
	 * The toolbar becomes the support action bar, so the title set here overrides the one
	 * bindContestData put on the toolbar.
	 */
	private final void setupToolbar() {
		setSupportActionBar(resultBinding.toolbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);

			String string = getString(R.string.result_toolbarTitle);
			Object[] os = new Object[1];
			Contest contest = currentContest;
			os[0] = contest.getContestName();
			String s = String.format(string, Arrays.copyOf(os, 1));
			actionBar.setTitle(s);
		}

	}

	/**
	 * Builds a dialog with the user's circular profile picture, full name and percentage score;
	 * its share button closes the dialog and opens the sharing sheet. The dialog only appears when
	 * the score is at least 1.
	 */
	private final void showCongratulationsDialog() {
		View dialogView = View.inflate(this, R.layout.dialog_congratulations, null);
		AlertDialog congratulationsDialog = new AlertDialog.Builder(this)
				.create();
		congratulationsDialog.setView(dialogView);
		UserProfile profile = getViewModel().getSessionManager().getCurrentUser();
		ImageView profileImageView = dialogView.findViewById(R.id.profileImageIV);
		Glide.with(this).load(profile.getProfilePicture()).transition(DrawableTransitionOptions.withCrossFade()).diskCacheStrategy(DiskCacheStrategy.ALL).circleCrop().into(profileImageView);
		((TextView) dialogView.findViewById(R.id.usernameTV)).setText(profile.getFirstName() + " " + profile.getLastName());
		((TextView) dialogView.findViewById(R.id.aiScoreTV)).setText(String.valueOf(aiScore));

		((TextView) dialogView.findViewById(R.id.shareBt)).setOnClickListener(view -> KaraokeResultActivity.onShareClicked(congratulationsDialog, this, view));
		if (!congratulationsDialog.isShowing() && aiScore >= 1) {
			congratulationsDialog.show();
		}

	}

	private static final void onShareClicked(AlertDialog congratulationsDialog, KaraokeResultActivity activity, View view) {
		congratulationsDialog.dismiss();
		activity.showShareDialog();
	}

	@Override public int getBindingVariable() {
		return 8;
	}

	@Override public int getLayoutId() {
		return R.layout.activity_karaoke_result;
	}

	/**
	 * Replaces the adapter's entries with the list from the view model (at most three) and redraws
	 * every row.
	 */
	@Override public void showTopEntries(List<ContestEntry> contestEntries) {
		leaderboardAdapter.setEntries(contestEntries);
		leaderboardAdapter.notifyDataSetChanged();
	}

	@Override public void pausePlayback() {
		exoPlayer.setPlayWhenReady(false);
	}

	/**
	 * This is the only place resultViewModel is assigned, so onCreate's calls on resultViewModel
	 * need this method to have run first.
	 */
	@Override public KaraokeResultViewModel createViewModel() {
		ViewModelFactory factory = viewModelFactory;
		KaraokeResultViewModel viewModel = new ViewModelProvider(this, factory).get(KaraokeResultViewModel.class);
		resultViewModel = viewModel;
		return resultViewModel;
	}

	@Override public void startPlayback() {
		exoPlayer.setPlayWhenReady(true);
	}

	/**
	 * Starts a new karaoke session for the same contest and finishes this screen, so pressing back
	 * does not return to the old result.
	 */
	@Override public void openKaraoke() {
		Intent intent = KaraokeActivity.Companion.createIntent(this);
		intent.putExtra(getString(R.string.extra_contest_id), currentContest.getId());
		startActivity(intent);
		finish();
	}

	/**
	 * Called by the view model once the processed video URL is known, and by onResume after the
	 * player is rebuilt. Seeking to 0 before prepare, with position and state not reset, starts
	 * the new source from the beginning.
	 */
	@Override public void playVideo() {
		MediaSource mediaSource = createMediaSource(resultViewModel.getVideoUri());
		exoPlayer.seekTo(0L);
		exoPlayer.prepare(mediaSource, false, false);
	}

	/**
	 * Logs the error code, message and details as an analytics event. It then shows a dialog whose
	 * body treats error code 0 as a connection problem and uses a generic message for any other
	 * code.
	 */
	@Override public void showNetworkError(ANError networkError) {
		if (networkError != null) {
			Bundle bundle = new Bundle();
			bundle.putString("network_error_code", String.valueOf(networkError.getErrorCode()));
			bundle.putString("network_error_message", networkError.getMessage());
			bundle.putString("network_error_details", networkError.getErrorDetail());
			logEvent("network_error", bundle);

			String string;
			if (networkError.getErrorCode() == 0) {
				string = getString(R.string.check_networkConnection);
			} else {
				string = getString(R.string.network_error_generic_body_message);
			}
			new AlertDialog.Builder(this)
					.setTitle(R.string.network_error_generic_body_message)
					.setMessage(string).setPositiveButton(getString(R.string.global_OK), KaraokeResultActivity::dismissDialog)
					.show();
		}
	}

	/**
	 * Unlike openKaraoke, this keeps the result screen in the back stack.
	 */
	@Override public void openLeaderboard() {
		Intent intent = LeaderboardActivity.companion.createIntent(this);
		intent.putExtra(getString(R.string.extra_contest_id), currentContest.getId());

		intent.putExtra(getString(R.string.extra_contest_name), currentContest.getContestName());
		startActivity(intent);
	}

	/**
	 * Back goes to the main screen instead of the previous activity. The player is released first,
	 * and the new-task and clear-task flags remove every other activity from the task.
	 */
	@Override public void onBackPressed() {
		releasePlayer();
		Intent intent = MainActivity.createIntent(this);intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}

	@Override protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		// The binding has to be stored before bindContestData and setupToolbar read its toolbar.
		resultBinding = getBinding();
		resultViewModel.setView(this);
		bindContestData();
		setupToolbar();
		setupLeaderboard();
		// The player exists before loadVideo, so the view model's playVideo callback has a player
		// to prepare; onResume then finds a non-null player and does not rebuild it.
		exoPlayer = new SimpleExoPlayer.Builder(this).build();

		resultViewModel.loadVideo(Integer.parseInt(scoringResult.getSubmissionId()));

		resultViewModel.loadLeaderboard();
		// Started early so the short link may be ready by the time the user shares.
		shareContestEntry();
		showCongratulationsDialog();
	}

	@Override protected void onPause() {
		SimpleExoPlayer player = exoPlayer;
		if (player != null) {
			player.setPlayWhenReady(false);
		}

		// Below API 24 the player is released on pause; from 24 on, onStop releases it instead, so
		// only one of these two lifecycle paths does the release.
		if (Util.SDK_INT < 24) {
			releasePlayer();
		}

		super.onPause();
	}

	@Override protected void onResume() {
		super.onResume();
		// A null player means it was released in onPause or onStop. The rebuilt player replays
		// from the start only if a video URI was already fetched.
		if (exoPlayer == null) {
			exoPlayer = new SimpleExoPlayer.Builder(this).build();
			if (resultViewModel.getVideoUri() != null) {
				playVideo();
			}
		}
	}

	@Override protected void onStop() {
		if (Util.SDK_INT >= 24) {
			releasePlayer();
		}

		super.onStop();
	}

	/**
	 * Builds the share text from the contest name, the score percent and the link, and passes it
	 * to the sharing bottom sheet together with the user and contest details.
	 */
	@Override public void showShareDialog() {
		Contest contest = currentContest;
		String contestName = contest.getContestName();
		SubmissionScore submissionScore = scoringResult;
		// Uses the same truncation as aiScore in bindContestData; for example, 0.875 becomes 87.
		int scorePercent = (int) (Double.parseDouble(submissionScore.getSingingQuotient()) * 100);
		// Until the dynamic link arrives, the generic download link is shared and also kept in
		// dynamicLink; a later successful link request overwrites it.
		if (dynamicLink == null) {
			dynamicLink = getString(R.string.dynamicLink_download);
		}

		String string = getString(R.string.result_shareMessage);

		String shareText = String.format(string, Arrays.copyOf(new Object[]{contestName, scorePercent, dynamicLink}, 3));
		SharingBottomSheet sheet = new SharingBottomSheet();
		sheet.setContestType(300);
		sheet.setInviterName(getViewModel().getSessionManager().getCurrentUser().getFirstName());
		sheet.setSubtitle(String.valueOf(scorePercent));
		sheet.setUserId(getViewModel().getSessionManager().getCurrentUser().getUserId());
		sheet.setContestId(currentContest.getId());
		String shareLink = dynamicLink;
		sheet.setLink(shareLink);
		sheet.setImageUrl(getViewModel().getSessionManager().getCurrentUser().getProfilePicture());
		sheet.setContestName(currentContest.getContestName());
		sheet.setDescription(currentContest.getCelebrity().getName());
		sheet.setShareText(shareText);
		sheet.show(getSupportFragmentManager(), "Sharing");
	}

	@Override public void showSongNotReady() {
		Toast.makeText(this, getString(R.string.result_songNotReady), Toast.LENGTH_SHORT).show();
	}

	public static final class Companion {
		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		/**
		 * Returns a bare intent, so callers must add the contest and scoring JSON extras that
		 * bindContestData parses.
		 */
		public final Intent createIntent(Context context) {
			return new Intent(context, KaraokeResultActivity.class);
		}
	}
}
