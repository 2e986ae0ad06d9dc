/*
 * Drives the leaderboard screen by loading a contest and its ranked entries and by sending like,
 * unlike and play-count calls. Each call goes through the DataManager with the stored access
 * token. Every request runs on the io scheduler, delivers on the ui scheduler and is added to the
 * base class's composite disposable. Results and errors go to the LeaderboardView. The loading
 * flag set by loadLeaderboard is cleared by its result or by either error handler.
 */
package com.calleno.mvvm.ui.contest.leaderboard;

import androidx.databinding.ObservableField;

import com.calleno.mvvm.base.BaseViewModel;
import com.calleno.mvvm.session.DataManager;
import com.calleno.mvvm.data.api.ContestsResponse;
import com.calleno.mvvm.data.model.BaseResponse;
import com.calleno.mvvm.data.model.contest.ContestEntry;
import com.calleno.mvvm.data.response.leaderboard.ContestLeaderboardResponse;
import com.calleno.mvvm.utils.rx.SchedulerProvider;

import com.androidnetworking.error.ANError;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

public final class LeaderboardViewModel extends BaseViewModel<LeaderboardView> {
    /**
     * Starts as an empty string so the bound title has a value before setContestName is called.
     */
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
        view.showError((ANError) e);
    }

    public final void preload(int contestId) {
        likeEntry(contestId);
    }

    public final void loadContest(int contestId) {
        // cache() lets later subscribers to this same observable reuse the first result instead of
        // sending the request again.
        getCompositeDisposable().add(getDataManager().getContest(getDataManager().getAccessToken(), contestId).cache().subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui()).subscribe(response -> onContestLoaded(LeaderboardViewModel.this, response), e -> onContestError(LeaderboardViewModel.this, e)));
    }

    private static void onLeaderboardLoaded(LeaderboardViewModel viewModel, ContestLeaderboardResponse response) {
        viewModel.setLoading(false);
        ArrayList<ContestEntry> entries = response.contestLeaderboard;
        // A null list leaves the view untouched apart from clearing the loading state.
        if (entries != null) {
            // Only the first 50 entries are shown
            List<ContestEntry> subList = CollectionsKt.take(entries, 50);
            LeaderboardView view = viewModel.getView();
            view.showEntries(CollectionsKt.toMutableList(subList));
        }
    }

    private static void onLeaderboardError(LeaderboardViewModel viewModel, Throwable e) {
        viewModel.setLoading(false);
        LeaderboardView view = viewModel.getView();
        view.showError((ANError) e);
    }

    private static void onLikeChanged(BaseResponse it) {
        // The response is not used
    }

    private static void onPlayCounted(BaseResponse it) {
        // The response is not used
    }

    public final ObservableField<String> getContestName() {
        return this.contestName;
    }

    public final void setContestName(String contestName) {
        this.contestName.set(contestName);
    }

    public final void loadLeaderboard(int contestId) {
        // Set before subscribing, so the view shows loading until onLeaderboardLoaded or
        // onLeaderboardError clears it.
        setLoading(true);
        getCompositeDisposable().add(getDataManager().getContestLeaderboard(getDataManager().getAccessToken(), contestId).subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui()).subscribe(response -> onLeaderboardLoaded(LeaderboardViewModel.this, response), e -> onLeaderboardError(LeaderboardViewModel.this, e)));
    }

    public final void likeEntry(int entryId) {
        // Failures of like, unlike and play-count calls share onLeaderboardError, which also
        // clears the loading flag and shows the error.
        getCompositeDisposable().add(getDataManager().likeEntry(getDataManager().getAccessToken(), entryId).subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui()).subscribe(response -> onLikeChanged(response), e -> onLeaderboardError(LeaderboardViewModel.this, e)));
    }

    public final void unlikeEntry(int entryId) {
        getCompositeDisposable().add(getDataManager().unlikeEntry(getDataManager().getAccessToken(), entryId).subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui()).subscribe(response -> onLikeChanged(response), e -> onLeaderboardError(LeaderboardViewModel.this, e)));
    }

    public final void countPlay(int entryId) {
        getCompositeDisposable().add(getDataManager().countPlay(getDataManager().getAccessToken(), entryId).subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui()).subscribe(response -> onPlayCounted(response), e -> onLeaderboardError(LeaderboardViewModel.this, e)));
    }
}
