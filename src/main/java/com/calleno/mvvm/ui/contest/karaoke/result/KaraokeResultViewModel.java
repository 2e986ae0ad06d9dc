/*
 * Holds the result screen's data-binding state: user name and picture, score text, and the
 * visibility, readiness and playback flags. It fetches the leaderboard and the submission's
 * contest entry through the session manager's API, subscribing on the io scheduler and delivering
 * on the ui scheduler, and reports results to the screen through KaraokeResultView calls. The
 * video request repeats every second while the processed output is missing and the score is
 * visible; once a URL arrives, the view plays it and playback toggling is enabled. setContest must
 * be called before loadLeaderboard.
 */
package com.calleno.mvvm.ui.contest.karaoke.result;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.databinding.ObservableField;

import com.calleno.mvvm.base.BaseViewModel;
import com.calleno.mvvm.session.DataManager;
import com.calleno.mvvm.data.api.ContestEntryResponse;
import com.calleno.mvvm.data.api.MusigApi;
import com.calleno.mvvm.data.model.auth.UserProfile;
import com.calleno.mvvm.data.model.contest.Contest;
import com.calleno.mvvm.data.model.contest.ContestEntry;
import com.calleno.mvvm.data.response.leaderboard.ContestLeaderboardResponse;
import com.calleno.mvvm.utils.rx.SchedulerProvider;

import kotlin.collections.CollectionsKt;
import com.androidnetworking.error.ANError;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public final class KaraokeResultViewModel extends BaseViewModel<KaraokeResultView> {
	private Contest contest;
	private Uri videoUri;
	private int submissionId;
	private final ObservableField<String> profileImageUrl;
	private final ObservableField<String> username;
	private final ObservableField<String> scoreText;
	private final ObservableField<Boolean> scoreVisible;
	private final ObservableField<Boolean> songReady;
	private final ObservableField<Boolean> sharePrepared;
	private final ObservableField<Boolean> playing;

	/**
	 * Reads the current user immediately, so a signed-in user must exist when the view model is
	 * created.
	 */
	public KaraokeResultViewModel(DataManager dataManager, SchedulerProvider schedulerProvider) {
		super(dataManager, schedulerProvider);

		profileImageUrl = new ObservableField<>();
		username = new ObservableField<>();
		scoreText = new ObservableField<>();
		scoreVisible = new ObservableField<>(Boolean.FALSE);
		songReady = new ObservableField<>(Boolean.FALSE);
		sharePrepared = new ObservableField<>(Boolean.FALSE);
		playing = new ObservableField<>(Boolean.FALSE);
		UserProfile profile = getSessionManager().getCurrentUser();
		username.set(profile.getFirstName() + " " + profile.getLastName());
		profileImageUrl.set(profile.getProfilePicture());
		scoreVisible.set(Boolean.FALSE);
		songReady.set(Boolean.FALSE);
		playing.set(Boolean.FALSE);
	}

	private static final void ignoreResponse(ContestLeaderboardResponse it) {
	}

	/**
	 * Clears the loading flag and shows at most the first three entries: a list of 10 yields 3,
	 * and a list of 2 yields both. A null list clears the loading flag and leaves the shown list
	 * unchanged.
	 */
	private static final void onLeaderboardLoaded(KaraokeResultViewModel viewModel, ContestLeaderboardResponse leaderboardResponse) {
		viewModel.setLoading(false);

		ArrayList<ContestEntry> contestLeaderboard = leaderboardResponse.contestLeaderboard;
		if (contestLeaderboard != null) {
			List list = CollectionsKt.take(contestLeaderboard, 3);
			KaraokeResultView view = viewModel.getView();
			view.showTopEntries(CollectionsKt.toMutableList(list));
		}

	}

	/**
	 * Passes the failure to the view as an ANError, the type that showNetworkError accepts.
	 */
	private static final void onLeaderboardError(KaraokeResultViewModel viewModel, Throwable it) {
		viewModel.setLoading(false);
		KaraokeResultView view = viewModel.getView();
		view.showNetworkError((ANError) it);
	}

	private static final void onVideoLoaded(KaraokeResultViewModel viewModel, int submissionId, ContestEntryResponse contestEntryResponse) {
		String videoUrl = contestEntryResponse.getContestEntry().getProcessedOutput();
		if (videoUrl == null) {
			// The processed video is not ready yet, so poll again a second later.
			if (Boolean.TRUE.equals(viewModel.getScoreVisible().get())) {
				// Polling has no attempt limit. It stops only when a URL arrives, when a request
				// fails (ignoreError does nothing), or when the score is hidden because it is
				// under 1.
				new Handler(Looper.getMainLooper()).postDelayed(() -> KaraokeResultViewModel.retryLoadVideo(viewModel, submissionId), 1000L);
			}

		} else {
			viewModel.setVideoUri(Uri.parse(videoUrl));
			KaraokeResultView view = viewModel.getView();
			view.playVideo();
			// Setting both flags lets togglePlayback start the player instead of retrying the
			// fetch.
			viewModel.getSharePrepared().set(Boolean.TRUE);

			viewModel.songReady.set(Boolean.TRUE);
		}
	}

	private static final void retryLoadVideo(KaraokeResultViewModel viewModel, int submissionId) {
		viewModel.loadVideo(submissionId);
	}

	private static final void ignoreError(Throwable e) {
	}

	public final ObservableField<Boolean> getScoreVisible() {
		return scoreVisible;
	}

	/**
	 * Switches between pause and play through the view. If the video is not ready yet, it shows a
	 * notice and re-requests the entry with the last submission id, and leaves the playing flag
	 * unchanged.
	 */
	public final void togglePlayback() {
		Boolean isPlaying = playing.get();
		ObservableField<Boolean> field;
		Boolean next;
		if (isPlaying) {
			KaraokeResultView view = getView();
			view.pausePlayback();

			field = playing;
			next = Boolean.FALSE;
			field.set(next);
		} else {
			Boolean isSongReady = songReady.get();
			if (!isSongReady) {
				KaraokeResultView view = getView();
				view.showSongNotReady();

				loadVideo(submissionId);
			} else {
				KaraokeResultView view = getView();
				view.startPlayback();

				field = playing;
				next = Boolean.TRUE;
				field.set(next);
			}
		}

	}

	public final void onShareClick() {
		KaraokeResultView view = getView();
		view.showShareDialog();
	}

	public final void onOpenKaraoke() {
		KaraokeResultView view = getView();
		view.openKaraoke();
	}

	public final void onOpenLeaderboard() {
		KaraokeResultView view = getView();
		view.openLeaderboard();
	}

	public final void setContest(Contest contest) {
		this.contest = contest;
	}

	public final void setVideoUri(Uri uri) {
		videoUri = uri;
	}

	/**
	 * A score of at least 1 shows the score: 87 sets the field visible with text "87", while 0
	 * hides it but still sets the text "0".
	 */
	public final void setScoreVisible(int scorePercent) {
		ObservableField<Boolean> field;
		Boolean next;
		if (scorePercent >= 1) {
			field = scoreVisible;
			next = Boolean.TRUE;
		} else {
			field = scoreVisible;
			next = Boolean.FALSE;
		}

		field.set(next);
		scoreText.set(String.valueOf(scorePercent));
	}

	/**
	 * Uses the contest set by setContest for the id; the loading flag set here is cleared in both
	 * the success and the error callbacks.
	 */
	public final void loadLeaderboard() {
		setLoading(true);
		CompositeDisposable disposables = getDisposables();
		MusigApi api = getSessionManager();
		String s = getSessionManager().getAuthToken();
		Contest contest = this.contest;
		disposables.add(api
				.getContestLeaderboard(s, contest.getId())
				.doOnSuccess(KaraokeResultViewModel::ignoreResponse)
				.subscribeOn(getSchedulerProvider().io())
				.observeOn(getSchedulerProvider().ui())
				.subscribe(response -> KaraokeResultViewModel.onLeaderboardLoaded(this, response), error -> KaraokeResultViewModel.onLeaderboardError(this, error)));
	}

	public final Uri getVideoUri() {
		return videoUri;
	}

	public final ObservableField<String> getScoreText() {
		return scoreText;
	}

	/**
	 * Stores the id so togglePlayback can retry with it. Errors are ignored, which leaves
	 * songReady false and ends any polling.
	 */
	public final void loadVideo(int submissionId) {
		this.submissionId = submissionId;
		getDisposables().add(getSessionManager()
				.getContestEntry(getSessionManager().getAuthToken(), submissionId)
				.subscribeOn(getSchedulerProvider().io())
				.observeOn(getSchedulerProvider().ui())
				.subscribe(response -> KaraokeResultViewModel.onVideoLoaded(this, submissionId, response), error -> KaraokeResultViewModel.ignoreError(error)));
	}

	public final ObservableField<String> getProfileImageUrl() {
		return profileImageUrl;
	}

	public final ObservableField<String> getUsername() {
		return username;
	}

	public final ObservableField<Boolean> getSharePrepared() {
		return sharePrepared;
	}

	public final ObservableField<Boolean> getPlaying() {
		return playing;
	}
}
