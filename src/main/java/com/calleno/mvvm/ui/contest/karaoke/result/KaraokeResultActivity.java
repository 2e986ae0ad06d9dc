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
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.j.d_2;
import com.google.firebase.j.f_2;
import com.calleno.app.R;
import com.calleno.mvvm.ViewModelFactory;
import com.calleno.mvvm.base.BaseActivity;
import com.calleno.mvvm.base.BaseViewModel;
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

import d.c.a.b.a3.t;
import d.c.a.b.b3.o0;
import d.c.a.b.k2;
import d.c.a.b.q0;
import d.c.a.b.x2.a0;
import d.c.a.b.x2.f0;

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
	private k2 exoPlayer;
	private String dynamicLink;
	private int aiScore;

	private final a0 createMediaSource3(Uri uri) {
		t dataSourceFactory = new t(this, "ExoPlayer");
		f0.b_2 factory = new f0.b_2(dataSourceFactory);
		f0 mediaSource = factory.a(uri);

		return mediaSource;
	}

	private final void shareContestEntry() {
		com.google.firebase.j.b_2 linkBuilder = d_2.c()
				.a();

		String string = getString(R.string.sharing_openSingleContestEntryPath);
		Object[] os = new Object[1];
		SubmissionScore submissionScore = scoringResult;
		os[0] = Integer.parseInt(submissionScore.getSubmissionId());
		String s = String.format(string, Arrays.copyOf(os, 1));

		com.google.firebase.j.b_2 builder = linkBuilder.d(Uri.parse(s))
				.c(getString(R.string.global_dynamicLinkDomain))
				.b(new com.google.firebase.j.a.a_2("com.example.singalong")
				.b(Uri.parse(getString(R.string.global_playStoreLink))).a());
		com.google.firebase.j.c_2.a socialTags = new com.google.firebase.j.c_2.a();
		String string1 = getString(R.string.sharing_previewTitleForSharingEntry);
		Object[] os1 = new Object[2];
		BaseViewModel viewModel = resultViewModel;
		os1[0] = viewModel.getSessionManager().getCurrentUser().getFirstName();
		Contest contest = currentContest;
		os1[1] = contest.getContestName();
		String s1 = String.format(string1, Arrays.copyOf(os1, 2));
		com.google.firebase.j.c_2.a titled = socialTags.d(s1);
		String string2 = getString(R.string.sharing_previewDescriptionForSharingEntry);
		Object[] os2 = new Object[1];
		Contest contest2 = currentContest;
		os2[0] = contest2.getContestName();
		String s2 = String.format(string2, Arrays.copyOf(os2, 1));
		com.google.firebase.j.c_2.a described = titled.b(s2);
		Contest contest3 = currentContest;

		KaraokeResultActivity activity = this;builder.e(described.c(Uri.parse(contest3.getCoverPicture())).a())
				.a().d(task -> onDynamicLinkCreated(activity, task));
	}

	// Keeps the generated short link so it can be shared later.
	private static final void onDynamicLinkCreated(KaraokeResultActivity activity, d.c.a.c.j.h_2 task) {
		if (task.t() && task.p() != null) {
			f_2 shortLink = (f_2) task.p();
			if (shortLink.j() != null) {
				f_2 result = (f_2) task.p();
				activity.dynamicLink = String.valueOf(result.j());
			}
		}
	}

	private static final void dismissDialog(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	private final void bindContestData() {
		currentContest = new d.c.c.f_2()
				.i(getIntent().getStringExtra(getString(R.string.extra_contest_object)), Contest.class);

		scoringResult = new d.c.c.f_2()
				.i(getIntent().getStringExtra(getString(R.string.extra_scoring_message_object)), SubmissionScore.class);
		KaraokeResultBindingBase binding = resultBinding;
		Toolbar toolbar = binding.toolbar;

		String string = getString(R.string.karaoke_contest_name);
		Object[] os = new Object[1];
		Contest contest = currentContest;
		os[0] = contest == null? null : contest.getContestName();

		String s = String.format(string, Arrays.copyOf(os, 1));
		toolbar.setTitle(s);

		SubmissionScore submissionScore = scoringResult;
		aiScore = (int) (Double.parseDouble(submissionScore.getSingingQuotient()) * 100);
		KaraokeResultViewModel viewModel = resultViewModel;
		viewModel.setScoreVisible(aiScore);
		viewModel = resultViewModel;
		viewModel.setContest(currentContest);
	}

	private final void setupLeaderboard() {
		leaderboardAdapter = new LeaderboardEntryAdapter();
		KaraokeResultBindingBase binding = resultBinding;
		binding.resultsList.setAdapter(leaderboardAdapter);
	}

	private final void releasePlayer() {
		k2 player = exoPlayer;
		if (player != null) {
			player.S0();
			exoPlayer = null;
		}
	}

	private final void setupToolbar() {
		KaraokeResultBindingBase binding = resultBinding;
		setSupportActionBar(binding.toolbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.t(true);
			actionBar.u(true);

			String string = getString(R.string.result_toolbarTitle);
			Object[] os = new Object[1];
			Contest contest = currentContest;
			os[0] = contest.getContestName();
			String s = String.format(string, Arrays.copyOf(os, 1));
			actionBar.x(s);
		}

	}

	private final void showCongratulationsDialog() {
		View dialogView = View.inflate(this, R.layout.dialog_congratulations, null);
		AlertDialog congratulationsDialog = new AlertDialog.Builder(this)
				.create();
		congratulationsDialog.i(dialogView);
		UserProfile profile = getViewModel().getSessionManager().getCurrentUser();
		ImageView profileImageView = dialogView.findViewById(R.id.profileImageIV);
		com.bumptech.glide.b_2.w(this).s(profile.getProfilePicture()).K0(com.bumptech.glide.load.q.f.c_2.k()).k(com.bumptech.glide.load.o.j_2.a_4).g().B0(profileImageView);
		((TextView) dialogView.findViewById(R.id.usernameTV)).setText(profile.getFirstName() + " " + profile.getLastName());
		((TextView) dialogView.findViewById(R.id.aiScoreTV)).setText(String.valueOf(aiScore));

		KaraokeResultActivity activity = this;((TextView) dialogView.findViewById(R.id.shareBt)).setOnClickListener(view -> KaraokeResultActivity.onShareClicked(congratulationsDialog, activity, view));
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

	@Override public void showTopEntries(List<ContestEntry> contestEntries) {
		LeaderboardEntryAdapter adapter = leaderboardAdapter;
		adapter.setEntries(contestEntries);
		RecyclerView.Adapter recyclerAdapter = leaderboardAdapter;
		recyclerAdapter.notifyDataSetChanged();
	}

	@Override public void pausePlayback() {
		k2 player = exoPlayer;
		player.h(false);
	}

	@Override public KaraokeResultViewModel getViewModel() {
		ViewModelFactory factory = viewModelFactory;
		KaraokeResultViewModel viewModel = new ViewModelProvider(this, factory).get(KaraokeResultViewModel.class);
		resultViewModel = viewModel;
		return resultViewModel;
	}

	@Override public void startPlayback() {
		k2 player = exoPlayer;
		player.h(true);
	}

	@Override public void openKaraoke() {
		Intent intent = KaraokeActivity.LAUNCHER.createIntent(this);
		String string = getString(R.string.extra_contest_id);
		Contest contest = currentContest;
		intent.putExtra(string, contest.getId());
		startActivity(intent);
		finish();
	}

	@Override public void playVideo() {
		KaraokeResultViewModel viewModel = resultViewModel;
		a0 mediaSource = createMediaSource3(viewModel.getVideoUri());
		q0 playerBase = exoPlayer;
		playerBase.W(0L);
		k2 player = exoPlayer;
		player.R0(mediaSource, false, false);
	}

	@Override public void showNetworkError(d.a.e.a networkError) {
		if (networkError != null) {
			Bundle bundle = new Bundle();
			bundle.putString("network_error_code", String.valueOf(networkError.b()));
			bundle.putString("network_error_message", networkError.getMessage());
			bundle.putString("network_error_details", networkError.c());
			logEvent("network_error", bundle);

			String string;
			if (networkError.b() == 0) {
				string = getString(R.string.check_networkConnection);
			} else {
				string = getString(R.string.network_error_generic_body_message);
			}
			new AlertDialog.Builder(this)
					.h(R.string.network_error_generic_body_message)
					.d(string).f(getString(R.string.global_OK), KaraokeResultActivity::dismissDialog)
					.i();
		}
	}

	@Override public void openLeaderboard() {
		Intent intent = LeaderboardActivity.companion.createIntent(this);
		String string = getString(R.string.extra_contest_id);
		Contest contest = currentContest;
		intent.putExtra(string, contest.getId());

		String string1 = getString(R.string.extra_contest_name);
		Contest contest1 = currentContest;
		intent.putExtra(string1, contest1.getContestName());
		startActivity(intent);
	}

	@Override public void onBackPressed() {
		releasePlayer();
		Intent intent = MainActivity.createIntent(this);intent.setFlags(268468224);
		startActivity(intent);
		finish();
	}

	@Override protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		resultBinding = getBinding();
		BaseViewModel viewModel = resultViewModel;
		viewModel.setView(this);
		bindContestData();
		setupToolbar();
		setupLeaderboard();
		exoPlayer = new k2.b_2(this).x();

		KaraokeResultViewModel viewModel1 = resultViewModel;
		SubmissionScore submissionScore = scoringResult;
		viewModel1.loadVideo(Integer.parseInt(submissionScore.getSubmissionId()));

		KaraokeResultViewModel viewModel2 = resultViewModel;
		viewModel2.loadLeaderboard();
		shareContestEntry();
		showCongratulationsDialog();
	}

	@Override protected void onPause() {
		k2 player = exoPlayer;
		if (player != null) {
			player.h(false);
		}

		if (o0.a < 24) {
			releasePlayer();
		}

		super.onPause();
	}

	@Override protected void onStop() {
		if (o0.a >= 24) {
			releasePlayer();
		}

		super.onStop();
	}

	@Override public void showShareDialog() {
		Contest contest = currentContest;
		String contestName = contest.getContestName();
		SubmissionScore submissionScore = scoringResult;
		int scorePercent = (int) (Double.parseDouble(submissionScore.getSingingQuotient()) * 100);
		if (dynamicLink == null) {
			dynamicLink = getString(R.string.dynamicLink_download);
		}

		String string = getString(R.string.result_shareMessage);

		String shareText = String.format(string, Arrays.copyOf(new Object[]{contestName, scorePercent, dynamicLink}, 3));
		SharingBottomSheet sheet = new SharingBottomSheet();
		sheet.setContestType(300);
		sheet.setInviterName(getViewModel().getSessionManager().getCurrentUser().getFirstName());
		SubmissionScore submission = scoringResult;
		sheet.setSubtitle(String.valueOf((int) (Double.parseDouble(submission.getSingingQuotient()) * 100)));
		sheet.setUserId(getViewModel().getSessionManager().getCurrentUser().getUserId());
		Contest contest2 = currentContest;
		sheet.setContestId(contest2.getId());
		String shareLink = dynamicLink;
		sheet.setLink(shareLink);
		sheet.setImageUrl(getViewModel().getSessionManager().getCurrentUser().getProfilePicture());
		Contest contest3 = currentContest;
		sheet.setContestName(contest3.getContestName());
		Contest contest4 = currentContest;
		sheet.setDescription((contest4).getCelebrity().getName());
		sheet.setShareText(shareText);
		sheet.X1(getSupportFragmentManager(), "Sharing");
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

		public final Intent createIntent(Context context) {
			return new Intent(context, KaraokeResultActivity.class);
		}
	}
}
