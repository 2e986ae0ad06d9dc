/*
 * Declares the callbacks a karaoke result screen implements: listing top contest entries, pausing
 * or starting playback, navigation, sharing, and reporting network errors or a song that is not
 * ready.
 */
package com.calleno.mvvm.ui.contest.karaoke.result;

import com.calleno.mvvm.data.model.contest.ContestEntry;

import java.util.List;

public interface KaraokeResultView {
	void showTopEntries(List<ContestEntry> contestEntries);

	void pausePlayback();

	void startPlayback();
	void openKaraoke();
	void playVideo();
	void openLeaderboard();
	void showNetworkError(com.androidnetworking.error.ANError networkError);

	void showShareDialog();

	void showSongNotReady();
}
