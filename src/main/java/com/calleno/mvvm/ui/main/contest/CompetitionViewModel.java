/*
 * Loads contest lists for the competition screen from the data manager, sending the access token
 * with each request and passing the results to the attached view. Each request runs on the io
 * scheduler and delivers on the ui scheduler, and its subscription is added to the base class's
 * disposables. Ongoing contests are passed through unchanged, while past contests are filtered,
 * sorted and trimmed here first. Both error paths hand the failure to the view's showError.
 */
package com.calleno.mvvm.ui.main.contest;

import com.calleno.mvvm.base.BaseViewModel;
import com.calleno.mvvm.session.DataManager;
import com.calleno.mvvm.data.model.contest.Contest;
import com.calleno.mvvm.data.model.contest.ContestsResponse;
import com.calleno.mvvm.data.model.contest.LiveContestsResponse;
import com.calleno.mvvm.utils.rx.SchedulerProvider;

import com.androidnetworking.error.ANError;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public final class CompetitionViewModel extends BaseViewModel<CompetitionView> {
    public CompetitionViewModel(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
    }

    public final void loadOngoingContests() {
        // Requests ongoing contests; the success and error callbacks run on the ui scheduler.
        getDisposables().add(getSessionManager().getContests(getSessionManager().getAccessToken()).subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui()).subscribe(response -> onOngoingContestsLoaded(this, response), e -> onOngoingContestsError(this, e)));
    }

    private static final void onOngoingContestsLoaded(CompetitionViewModel viewModel, ContestsResponse contestsResponse) {
        // The list is forwarded as is; a null list makes the view show a toast.
        viewModel.getView().showOngoingContests(contestsResponse.getContests());
    }

    private static final void onOngoingContestsError(CompetitionViewModel viewModel, Throwable th) {
        viewModel.getView().showError((ANError) th);
    }

    public final void loadPastContests() {
        // The past list is built from the getLiveContests response, not from a separate
        // past-contests call.
        getDisposables().add(getSessionManager().getLiveContests(getSessionManager().getAccessToken()).subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui()).subscribe(response -> onPastContestsLoaded(this, response), e -> onPastContestsError(this, e)));
    }

    private static final void onPastContestsLoaded(CompetitionViewModel viewModel, LiveContestsResponse liveContestsResponse) {
        // Ended contests that have started, latest start first, at most five
        List<Contest> contests = liveContestsResponse.getContests();
        List<Contest> pastContests = null;
        Collection<Contest> started;
        // A null response list yields null, which the view turns into a toast; an empty list
        // yields an empty result and no toast.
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
            List<Contest> sorted = CollectionsKt.sortedWith(started, new Comparator<Contest>() {
                @Override
                public final int compare(Contest lhs, Contest rhs) {
                    // Arguments are swapped so the latest start date sorts first; compareValues
                    // treats null as the smallest value, so contests with no start date sort last.
                    return kotlin.comparisons.ComparisonsKt.compareValues(rhs.getStartDate(), lhs.getStartDate());
                }
            });
            if (sorted != null) {
                // take returns fewer than five items when fewer are available.
                pastContests = CollectionsKt.take(sorted, 5);
            }
        }
        viewModel.getView().showPastContests(pastContests);
    }

    private static final void onPastContestsError(CompetitionViewModel viewModel, Throwable th) {
        viewModel.getView().showError((ANError) th);
    }

    /**
     * Forwards to the view, which starts the past-contests screen.
     */
    public final void openPastContests() {
        getView().openPastContests();
    }
}
