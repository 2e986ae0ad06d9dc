/*
 * Injector for HistoryActivity, whose nested Builder creates one injector for each activity
 * instance.
 */
package com.calleno.mvvm.navigation;

import com.calleno.mvvm.ui.profile.history.HistoryActivity;

import dagger.android.AndroidInjector;

public interface HistoryNavigator extends AndroidInjector<HistoryActivity> {
    interface Builder extends AndroidInjector.Factory<HistoryActivity> {
    }
}
