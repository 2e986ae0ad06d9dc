/*
 * Callbacks the karaoke view model invokes on its screen: error and contest display, singing and
 * playback control, download progress, navigation.
 */
package com.calleno.mvvm.ui.contest.karaoke;

import com.androidnetworking.error.ANError;
import com.calleno.mvvm.data.model.contest.Contest;

public interface KaraokeView {
    void showError(ANError anError);
    void showContest(Contest contest);
    void finishSinging();
    void startSinging();
    void playResult();
    void stopListening();
    void updateProgress(int progress);
    void navigateToNextStep();
}
