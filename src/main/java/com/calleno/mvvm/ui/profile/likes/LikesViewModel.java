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
        setLoading(true);
        getDisposables().c(getSessionManager().getLikedEntries(getSessionManager().getAccessToken()).k(getSchedulerProvider().io()).g(getSchedulerProvider().ui()).i(
                response -> onLikesLoaded(this, response),
                throwable -> onLikesError(this, throwable)));
    }

    private static final void onLikesLoaded(LikesViewModel likesViewModel, ContestEntriesResponse contestEntriesResponse) {
        likesViewModel.setLoading(false);
        ArrayList<ContestEntry> contestEntries = contestEntriesResponse.contestEntries;
        if (contestEntries != null) {
            LikesView view = likesViewModel.getView();
            view.showLikes(contestEntries);
        }
    }

    private static final void onLikesError(LikesViewModel likesViewModel, Throwable throwable) {
        likesViewModel.setLoading(false);
        LikesView likesView = likesViewModel.getView();
        likesView.showError((d.a.e.a) throwable);
    }

    public final void likeEntry(int entryId) {
        sendLike(entryId);
    }

    public final void sendLike(int entryId) {
        getDisposables().c(getSessionManager().likeEntry(getSessionManager().getAccessToken(), entryId).k(getSchedulerProvider().io()).g(getSchedulerProvider().ui()).h(
                response -> onLikeSent(response)));
    }

    // The response is not used.
    private static final void onLikeSent(BaseResponse baseResponse) {
    }

    public final void sendUnlike(int entryId) {
        getDisposables().c(getSessionManager().unlikeEntry(getSessionManager().getAccessToken(), entryId).k(getSchedulerProvider().io()).g(getSchedulerProvider().ui()).h(
                response -> onUnlikeSent(response)));
    }

    // The response is not used.
    private static final void onUnlikeSent(BaseResponse baseResponse) {
    }
}
