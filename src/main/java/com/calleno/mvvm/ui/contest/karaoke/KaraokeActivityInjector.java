package com.calleno.mvvm.ui.contest.karaoke;

import com.calleno.mvvm.ViewModelFactory;

/**
 * Hands the view model factory to {@link KaraokeActivity}.
 */
public final class KaraokeActivityInjector {

    /**
     * Assigns the field directly, so it must stay visible to this package.
     */
    public static void setViewModel(KaraokeActivity karaokeActivity, ViewModelFactory viewModelFactory) {
        karaokeActivity.viewModelFactory = viewModelFactory;
    }
}
