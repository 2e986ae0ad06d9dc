package com.calleno.mvvm.ui.main.contest;

import com.calleno.mvvm.data.model.contest.Contest;

import d.a.e.a;

import java.util.List;

public interface CompetitionView {
    void openPastContests();

    void showError(a networkError);

    void showOngoingContests(List<Contest> list);

    void showPastContests(List<Contest> list);
}
