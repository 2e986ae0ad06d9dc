/*
 * Fetches a user's public profile and their contest-entry history by user id, both with the
 * session's access token. Each request runs on the io scheduler and reports on the ui scheduler to
 * the view's showUserProfile, showEntries or showError. A profile result also fills avatarUrl and
 * displayName, observable fields that a data-binding layout can read. Both loads share one loading
 * flag, so the first to finish clears it while the other may still be running.
 */
package com.calleno.mvvm.ui.profile.publics;

import androidx.databinding.ObservableField;

import com.calleno.mvvm.base.BaseViewModel;
import com.calleno.mvvm.session.DataManager;
import com.calleno.mvvm.data.model.auth.UserProfile;
import com.calleno.mvvm.data.model.history.MyContestEntriesResponse;
import com.calleno.mvvm.data.model.history.UserResponse;
import com.calleno.mvvm.utils.rx.SchedulerProvider;


public final class PublicProfileViewModel extends BaseViewModel<PublicProfileView> {
    private final ObservableField<String> avatarUrl;
    private final ObservableField<String> displayName;

    public PublicProfileViewModel(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
        this.avatarUrl = new ObservableField<>();
        this.displayName = new ObservableField<>();
        // displayName reads "Test" until a profile response replaces it; avatarUrl stays null
        // until then.
        this.displayName.set("Test");
    }

    public final void loadProfile(int userId) {
        setLoading(true);
        // doOnSuccess sits after observeOn, so updateProfileFields runs on the ui scheduler and
        // fills the observable fields just before onProfileLoaded passes the same user to the
        // view.
        getDisposables().add(getSessionManager().getPublicProfile(getSessionManager().getAccessToken(), userId).subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui()).doOnSuccess(
                response -> updateProfileFields(this, response)).subscribe(
                response -> onProfileLoaded(this, response),
                throwable -> onProfileError(this, throwable)));
    }

    private static final void updateProfileFields(PublicProfileViewModel publicProfileViewModel, UserResponse userResponse) {
        UserProfile user = userResponse.getUser();
        publicProfileViewModel.getAvatarUrl().set(user.getProfilePicture());
        // Uses the same format as the activity's name line: first name, one space, then last name.
        publicProfileViewModel.getDisplayName().set(user.getFirstName() + " " + user.getLastName());
    }

    private static final void onProfileLoaded(PublicProfileViewModel publicProfileViewModel, UserResponse userResponse) {
        publicProfileViewModel.setLoading(false);
        PublicProfileView view = publicProfileViewModel.getView();
        view.showUserProfile(userResponse.getUser());
    }

    private static final void onProfileError(PublicProfileViewModel publicProfileViewModel, Throwable throwable) {
        publicProfileViewModel.setLoading(false);
        PublicProfileView view = publicProfileViewModel.getView();
        view.showError(asNetworkError(throwable));
    }

    public final void loadHistory(int userId) {
        setLoading(true);
        // ignoreHistory is chained before subscribeOn and does nothing, so the entries reach the
        // view only through onHistoryLoaded.
        getDisposables().add(getSessionManager().getUserEntryHistory(getSessionManager().getAccessToken(), userId).doOnSuccess(
                response -> ignoreHistory(response)).subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui()).subscribe(
                response -> onHistoryLoaded(this, response),
                throwable -> onHistoryError(this, throwable)));
    }

    // The response is not used here.
    private static final void ignoreHistory(MyContestEntriesResponse myContestEntriesResponse) {
    }

    private static final void onHistoryLoaded(PublicProfileViewModel publicProfileViewModel, MyContestEntriesResponse myContestEntriesResponse) {
        publicProfileViewModel.setLoading(false);
        PublicProfileView view = publicProfileViewModel.getView();
        // The list is handed to the view as returned; showEntries replaces the adapter's entries
        // with it.
        view.showEntries(myContestEntriesResponse.getMyContestEntries());
    }

    private static final void onHistoryError(PublicProfileViewModel publicProfileViewModel, Throwable throwable) {
        publicProfileViewModel.setLoading(false);
        PublicProfileView view = publicProfileViewModel.getView();
        view.showError(asNetworkError(throwable));
    }

    public final ObservableField<String> getAvatarUrl() {
        return this.avatarUrl;
    }

    public final ObservableField<String> getDisplayName() {
        return this.displayName;
    }
}
