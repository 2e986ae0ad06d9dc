/*
 * Injector for LeaderboardActivity, whose nested Builder creates one injector for each activity
 * instance.
 */
package com.calleno.mvvm.navigation;

import com.calleno.mvvm.ui.contest.leaderboard.LeaderboardActivity;

import dagger.android.AndroidInjector;

public interface LeaderboardNavigator extends AndroidInjector<LeaderboardActivity> {
    interface Builder extends AndroidInjector.Factory<LeaderboardActivity> {

    }
}
