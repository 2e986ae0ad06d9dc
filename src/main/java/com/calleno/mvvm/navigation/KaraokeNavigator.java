/*
 * Injector for KaraokeActivity, whose nested Builder creates one injector for each activity
 * instance.
 */
package com.calleno.mvvm.navigation;

import com.calleno.mvvm.ui.contest.karaoke.KaraokeActivity;

import dagger.android.AndroidInjector;

public interface KaraokeNavigator extends AndroidInjector<KaraokeActivity> {
    interface Builder extends AndroidInjector.Factory<KaraokeActivity> {

    }
}
