/*
 * Injector for KaraokeSyncActivity, whose nested Builder creates one injector for each activity
 * instance.
 */
package com.calleno.mvvm.navigation;

import com.calleno.mvvm.ui.contest.karaoke.sync.KaraokeSyncActivity;

import dagger.android.AndroidInjector;

public interface KaraokeSyncNavigator extends AndroidInjector<KaraokeSyncActivity> {
    interface Builder extends AndroidInjector.Factory<KaraokeSyncActivity> {

    }
}
