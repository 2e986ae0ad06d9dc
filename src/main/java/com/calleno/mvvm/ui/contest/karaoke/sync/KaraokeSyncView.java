package com.calleno.mvvm.ui.contest.karaoke.sync;

import d.a.e.a;

public interface KaraokeSyncView {
    void onNetworkError(a networkError);

    void onSubmitted();

    void onUploadFinished();

    void setPlayWhenReady(boolean playWhenReady);
}
