/*
 * Declares a dagger.android injector for CompetitionFragment, with a nested factory that creates
 * it.
 */
package com.calleno.mvvm.ui.main.contest;

import dagger.android.AndroidInjector;

public interface CompetitionFragmentMembersInjector extends AndroidInjector<CompetitionFragment> {
    interface Factory extends AndroidInjector.Factory<CompetitionFragment> {
    }
}
