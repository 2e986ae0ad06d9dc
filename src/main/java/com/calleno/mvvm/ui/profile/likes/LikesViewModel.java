/*
 * Loads the signed-in user's liked contest entries and sends like and unlike requests, each as an
 * Rx call made with the session's access token. Every request runs on the io scheduler, delivers
 * its result on the ui scheduler, and is added to the shared disposables so it can be cleared with
 * the view model. Loading results go to the view's showLikes. Failures from all three requests go
 * through one error handler that clears the loading flag and shows a network error.
 */
package com.calleno.mvvm.ui.profile.likes;

import androidx.databinding.ObservableField;

import com.calleno.mvvm.base.BaseViewModel;
import com.calleno.mvvm.session.DataManager;
import com.calleno.mvvm.data.model.BaseResponse;
import com.calleno.mvvm.data.model.contest.ContestEntry;
import com.calleno.mvvm.data.response.entries.ContestEntriesResponse;
import com.calleno.mvvm.utils.rx.SchedulerProvider;

import java.util.ArrayList;

public final class LikesViewModel extends BaseViewModel<LikesView> {
    private final ObservableField<String> message;

    public LikesViewModel(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
        this.message = new ObservableField<>();
    }

    public final void loadLikes() {
        // Sets the loading flag before subscribing; both the success path and the error path clear
        // it again.
        setLoading(true);
        getDisposables().add(getSessionManager().getLikedEntries(getSessionManager().getAccessToken()).subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui()).subscribe(
                response -> onLikesLoaded(this, response),
                throwable -> onLikesError(this, throwable)));
    }

    private static final void onLikesLoaded(LikesViewModel likesViewModel, ContestEntriesResponse contestEntriesResponse) {
        likesViewModel.setLoading(false);
        ArrayList<ContestEntry> contestEntries = contestEntriesResponse.contestEntries;
        // A null entry list leaves the view untouched, though the loading flag has already been
        // cleared above.
        if (contestEntries != null) {
            LikesView view = likesViewModel.getView();
            view.showLikes(contestEntries);
        }
    }

    private static final void onLikesError(LikesViewModel likesViewModel, Throwable throwable) {
        likesViewModel.setLoading(false);
        LikesView likesView = likesViewModel.getView();
        likesView.showError(asNetworkError(throwable));
    }

    public final void likeEntry(int entryId) {
        // Delegates straight to sendLike, so both names send the same request.
        sendLike(entryId);
    }

    public final void sendLike(int entryId) {
        getDisposables().add(getSessionManager().likeEntry(getSessionManager().getAccessToken(), entryId).subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui()).subscribe(
                response -> onLikeSent(response), throwable -> onLikesError(this, throwable)));
    }

    // The response is not used.
    private static final void onLikeSent(BaseResponse baseResponse) {
    }

    public final void sendUnlike(int entryId) {
        // Mirrors sendLike but calls unlikeEntry; a failure is reported through onLikesError in
        // the same way as a failed load.
        getDisposables().add(getSessionManager().unlikeEntry(getSessionManager().getAccessToken(), entryId).subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui()).subscribe(
                response -> onUnlikeSent(response), throwable -> onLikesError(this, throwable)));
    }

    // The response is not used.
    private static final void onUnlikeSent(BaseResponse baseResponse) {
    }
}
