/*
 * Declares callbacks for reporting network errors, submission, upload completion, and switching
 * whether playback starts when ready.
 */
package com.calleno.mvvm.ui.contest.karaoke.sync;

import com.androidnetworking.error.ANError;

public interface KaraokeSyncView {
    void onNetworkError(ANError networkError);

    void onSubmitted();

    void onUploadFinished();

    void setPlayWhenReady(boolean playWhenReady);
}
