/*
 * Fetches the user's contests with the session's access token and reduces them to past ones for
 * the view. The request runs on the io scheduler and its result is observed on the ui scheduler.
 * Success goes through onContestsLoaded, which filters and sorts the list, and failure goes
 * through onContestsError; both report to the object returned by getView().
 */
package com.calleno.mvvm.ui.main.competition.past;

import com.calleno.mvvm.base.BaseViewModel;
import com.calleno.mvvm.session.DataManager;
import com.calleno.mvvm.data.model.contest.Contest;
import com.calleno.mvvm.data.model.contest.LiveContestsResponse;
import com.calleno.mvvm.utils.rx.SchedulerProvider;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class PastContestsViewModel extends BaseViewModel<PastContestsView> {

    public PastContestsViewModel(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
    }

    public final void loadContests() {
        // The subscription is added to the view model's disposables, so disposing that collection
        // cancels the request; network work runs on io while the view callbacks run on ui.
        getDisposables().add((getSessionManager().getContests(getSessionManager().getAccessToken()))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe((disposable) ->
                        onContestsLoaded(PastContestsViewModel.this, disposable),
                        (throwable) -> onContestsError(PastContestsViewModel.this, throwable)));

    }

    // Keeps contests that have ended and had started, newest start date first.
    private static final void onContestsLoaded(PastContestsViewModel viewModel, LiveContestsResponse response) {

        Iterable contests = response.getContests();
        List<Contest> pastContests = null;
        ArrayList<Contest> endedContests;
        // A null contest list stays null through both filters and the sort, so showContests
        // receives null rather than an empty list.
        if (contests == null) {
            endedContests = null;
        } else {
            endedContests = new ArrayList<>();
            for (Object element : contests) {
                if (((Contest) element).isEnded()) {
                    endedContests.add((Contest) element);
                }
            }
        }
        if (endedContests != null) {
            List<Contest> startedContests = new ArrayList<>();
            for (Contest contest : endedContests) {
                if (contest.isStarted()) {
                    startedContests.add(contest);
                }
            }
            // Comparing second before first reverses ascending start-date order. Example: ended
            // and started A (start 3) and D (start 5), ended but unstarted B, and unended C give
            // [D, A].
            pastContests = CollectionsKt.sortedWith(startedContests, new Comparator<Contest>() {
                @Override
                public final int compare(Contest first, Contest second) {
                    return ComparisonsKt.compareValues(second.getStartDate(), first.getStartDate());
                }
            });
        }
        viewModel.getView().showContests(pastContests);

    }

    private static final void onContestsError(PastContestsViewModel viewModel, Throwable error) {
        // Casts the failure to the networking library's error type before handing it to the view.
        viewModel.getView().showError((com.androidnetworking.error.ANError) error);
    }
}
