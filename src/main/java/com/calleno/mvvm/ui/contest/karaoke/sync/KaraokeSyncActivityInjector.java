/*
 * Assigns a supplied ViewModelFactory straight to the activity's field, so the activity gets this
 * dependency from outside.
 */
package com.calleno.mvvm.ui.contest.karaoke.sync;

import com.calleno.mvvm.ViewModelFactory;

public final class KaraokeSyncActivityInjector {
    public static void injectViewModelFactory(
            KaraokeSyncActivity activity, ViewModelFactory viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }
}
