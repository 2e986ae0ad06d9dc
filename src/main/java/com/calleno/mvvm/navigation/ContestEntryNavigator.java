/*
 * Injector for ContestEntryActivity, whose nested Builder creates one injector for each activity
 * instance.
 */
package com.calleno.mvvm.navigation;

import com.calleno.mvvm.ui.contest.entry.ContestEntryActivity;

import dagger.android.AndroidInjector;

public interface ContestEntryNavigator extends AndroidInjector<ContestEntryActivity> {
    interface Builder extends AndroidInjector.Factory<ContestEntryActivity> {

    }
}
