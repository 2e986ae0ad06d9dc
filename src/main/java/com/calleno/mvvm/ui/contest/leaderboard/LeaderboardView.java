/*
 * The callbacks a leaderboard screen implements to receive contest details, a networking error, or
 * the entries to display.
 */
package com.calleno.mvvm.ui.contest.leaderboard;

import com.calleno.mvvm.data.model.contest.Contest;
import com.calleno.mvvm.data.model.contest.ContestEntry;

import com.androidnetworking.error.ANError;

import java.util.List;

public interface LeaderboardView {
    void showContestDetail(Contest contests);

    void showError(ANError error);

    void showEntries(List<ContestEntry> entries);
}
