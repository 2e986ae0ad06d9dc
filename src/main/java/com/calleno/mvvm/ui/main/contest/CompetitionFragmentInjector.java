/*
 * Assigns the given view model factory straight into the fragment's field, so an injector can
 * supply it after construction.
 */
package com.calleno.mvvm.ui.main.contest;

import com.calleno.mvvm.ViewModelFactory;

public final class CompetitionFragmentInjector {
    public static void setViewModelFactory(CompetitionFragment competitionFragment, ViewModelFactory viewModelFactory) {
        competitionFragment.viewModelFactory = viewModelFactory;
    }
}
