/*
 * Injector for KaraokeResultActivity, whose nested Builder is the factory that creates one
 * injector for each activity instance.
 */
package com.calleno.mvvm.navigation;

import com.calleno.mvvm.ui.contest.karaoke.result.KaraokeResultActivity;

import dagger.android.AndroidInjector;

public interface KaraokeResultNavigator extends AndroidInjector<KaraokeResultActivity> {
    interface Builder extends AndroidInjector.Factory<KaraokeResultActivity> {

    }
}
