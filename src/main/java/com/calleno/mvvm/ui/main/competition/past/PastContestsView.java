/*
 * Callbacks the past-contests view model uses to deliver a contest list or network error.
 */
package com.calleno.mvvm.ui.main.competition.past;

import com.calleno.mvvm.data.model.contest.Contest;

import java.util.List;

public interface PastContestsView {

    void showContests(List<Contest> contests);

    void showError(com.androidnetworking.error.ANError error);
}
