/*
 * Supplies a leaderboard activity with its view model factory by assigning the activity's field
 * directly.
 */
package com.calleno.mvvm.ui.contest.leaderboard;

import com.calleno.mvvm.ViewModelFactory;

public final class LeaderboardFactoryInjector {

    public static void inject(LeaderboardActivity instance, ViewModelFactory viewModelFactory) {
        // Replaces any factory already set, and stores a null argument as it is.
        instance.viewModelFactory = viewModelFactory;
    }
}
