/*
 * Writes a view model factory into HistoryActivity's public field, which its createViewModel
 * reads.
 */
package com.calleno.mvvm.ui.profile.history;

import com.calleno.mvvm.ViewModelFactory;

public final class HistoryActivityInjector {
    public static void injectViewModelFactory(HistoryActivity historyActivity, ViewModelFactory viewModelFactory) {
        historyActivity.viewModelFactory = viewModelFactory;
    }
}
