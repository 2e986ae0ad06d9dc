package com.calleno.mvvm.ui.main.contest;

import com.calleno.mvvm.base.BaseViewModel;
import com.calleno.mvvm.session.DataManager;
import com.calleno.mvvm.data.model.contest.Contest;
import com.calleno.mvvm.data.model.contest.ContestsResponse;
import com.calleno.mvvm.data.model.contest.LiveContestsResponse;
import com.calleno.mvvm.utils.rx.SchedulerProvider;

import d.a.e.a;

import h.y.g_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public final class CompetitionViewModel extends BaseViewModel<CompetitionView> {
    public CompetitionViewModel(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
    }

    public final void loadOngoingContests() {
        getDisposables().c(getSessionManager().getContests(getSessionManager().getAccessToken()).k(getSchedulerProvider().io()).g(getSchedulerProvider().ui()).i(response -> onOngoingContestsLoaded(this, response), e -> onOngoingContestsError(this, e)));
    }

    private static final void onOngoingContestsLoaded(CompetitionViewModel this_, ContestsResponse contestsResponse) {
        this_.getView().showOngoingContests(contestsResponse.getContests());
    }

    private static final void onOngoingContestsError(CompetitionViewModel this_, Throwable th) {
        this_.getView().showError((a) th);
    }

    public final void loadPastContests() {
        getDisposables().c(getSessionManager().getLiveContests(getSessionManager().getAccessToken()).k(getSchedulerProvider().io()).g(getSchedulerProvider().ui()).i(response -> onPastContestsLoaded(this, response), e -> onPastContestsError(this, e)));
    }

    private static final void onPastContestsLoaded(CompetitionViewModel this_, LiveContestsResponse liveContestsResponse) {
        // Ended contests that have started, latest start first, at most five
        List<Contest> contests = liveContestsResponse.getContests();
        List<Contest> pastContests = null;
        Collection<Contest> started;
        if (contests == null) {
            started = null;
        } else {
            ArrayList<Contest> ended = new ArrayList<>();
            for (Contest contest : contests) {
                if (contest.isEnded()) {
                    ended.add(contest);
                }
            }
            started = new ArrayList<>();
            for (Contest contest : ended) {
                if (contest.isStarted()) {
                    started.add(contest);
                }
            }
        }
        if (started != null) {
            List<Contest> sorted = g_2.l(started, new Comparator<Contest>() {
                @Override
                public final int compare(Contest lhs, Contest rhs) {
                    return h.z.a.a(rhs.getStartDate(), lhs.getStartDate());
                }
            });
            if (sorted != null) {
                pastContests = g_2.m(sorted, 5);
            }
        }
        this_.getView().showPastContests(pastContests);
    }

    private static final void onPastContestsError(CompetitionViewModel this_, Throwable th) {
        this_.getView().showError((a) th);
    }

    public final void openPastContests() {
        getView().openPastContests();
    }
}
