package com.calleno.mvvm.ui.contest.entry;

import com.calleno.mvvm.ViewModelFactory;

/**
 * Hands the view model factory to {@link ContestEntryActivity}.
 */
public final class ContestEntryInjector {

    public static void setFactory(ContestEntryActivity activity, ViewModelFactory viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }
}
