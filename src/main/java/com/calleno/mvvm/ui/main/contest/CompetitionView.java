/*
 * Callbacks a contest screen implements: network errors, ongoing and past contest lists, and
 * opening past contests.
 */
package com.calleno.mvvm.ui.main.contest;

import com.calleno.mvvm.data.model.contest.Contest;

import com.androidnetworking.error.ANError;

import java.util.List;

public interface CompetitionView {
    void openPastContests();

    void showError(ANError networkError);

    void showOngoingContests(List<Contest> list);

    void showPastContests(List<Contest> list);
}
