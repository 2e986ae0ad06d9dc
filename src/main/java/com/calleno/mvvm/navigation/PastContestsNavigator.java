/*
 * Injector for PastContestsActivity, whose nested Builder is the factory that creates one injector
 * for each activity instance.
 */
package com.calleno.mvvm.navigation;

import com.calleno.mvvm.ui.main.competition.past.PastContestsActivity;

import dagger.android.AndroidInjector;

public interface PastContestsNavigator extends AndroidInjector<PastContestsActivity> {
    interface Builder extends AndroidInjector.Factory<PastContestsActivity> {

    }
}
