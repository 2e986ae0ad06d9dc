package com.calleno.mvvm.ui.contest.leaderboard;

import androidx.databinding.ObservableField;

import com.calleno.mvvm.base.BaseViewModel;
import com.calleno.mvvm.session.DataManager;
import com.calleno.mvvm.data.api.ContestsResponse;
import com.calleno.mvvm.data.model.BaseResponse;
import com.calleno.mvvm.data.model.contest.ContestEntry;
import com.calleno.mvvm.data.response.leaderboard.ContestLeaderboardResponse;
import com.calleno.mvvm.utils.rx.SchedulerProvider;

import d.a.e.a;

import h.y.g_2;

import java.util.ArrayList;
import java.util.List;

public final class LeaderboardViewModel extends BaseViewModel<LeaderboardView> {
    private final ObservableField<String> contestName;

    public LeaderboardViewModel(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
        this.contestName = new ObservableField<>("");
    }

    private static void onContestLoaded(LeaderboardViewModel viewModel, ContestsResponse singleContestResponse) {
        LeaderboardView view = viewModel.getView();
        view.showContestDetail(singleContestResponse.getContests());
    }

    private static void onContestError(LeaderboardViewModel viewModel, Throwable e) {
        viewModel.setLoading(false);
        LeaderboardView view = viewModel.getView();
        view.showError((a) e);
    }

    public final void preload(int contestId) {
        preloadEntries(contestId);
    }

    public final void loadTopPlayers(int contestStatus) {
        getCompositeDisposable().c(getDataManager().getContest(getDataManager().getAccessToken(), contestStatus).e().k(getSchedulerProvider().io()).g(getSchedulerProvider().ui()).i(response -> onContestLoaded(LeaderboardViewModel.this, response), e -> onContestError(LeaderboardViewModel.this, e)));
    }

    private static void onLeaderboardLoaded(LeaderboardViewModel viewModel, ContestLeaderboardResponse response) {
        viewModel.setLoading(false);
        ArrayList<ContestEntry> entries = response.contestLeaderboard;
        if (entries != null) {
            // Only the first 50 entries are shown
            List<ContestEntry> subList = g_2.m(entries, 50);
            LeaderboardView view = viewModel.getView();
            view.showEntries(g_2.q(subList));
        }
    }

    private static void onLeaderboardError(LeaderboardViewModel viewModel, Throwable e) {
        viewModel.setLoading(false);
        LeaderboardView view = viewModel.getView();
        view.showError((a) e);
    }

    private static void onPreloadComplete(BaseResponse it) {
        // The response is not used
    }

    private static void onNextPreloadComplete(BaseResponse it) {
        // The response is not used
    }

    public final ObservableField<String> getContestName() {
        return this.contestName;
    }

    public final void setContestName(String contestName) {
        this.contestName.set(contestName);
    }

    public final void loadLeaderboard(int contestId) {
        setLoading(true);
        getCompositeDisposable().c(getDataManager().getContestLeaderboard(getDataManager().getAccessToken(), contestId).k(getSchedulerProvider().io()).g(getSchedulerProvider().ui()).i(response -> onLeaderboardLoaded(LeaderboardViewModel.this, response), e -> onLeaderboardError(LeaderboardViewModel.this, e)));
    }

    public final void preloadEntries(int nextContestId) {
        getCompositeDisposable().c(getDataManager().likeEntry(getDataManager().getAccessToken(), nextContestId).k(getSchedulerProvider().io()).g(getSchedulerProvider().ui()).h(response -> onPreloadComplete(response)));
    }

    public final void preloadNextPage(int nextContestId) {
        getCompositeDisposable().c(getDataManager().preloadNextPage(getDataManager().getAccessToken(), nextContestId).k(getSchedulerProvider().io()).g(getSchedulerProvider().ui()).h(response -> onNextPreloadComplete(response)));
    }
}
