/*
 * Holds the account screen's user name, email and avatar as observable fields for data binding.
 * Its click handlers become AccountNavigator calls on the view set by the fragment. User data is
 * read from the session manager's current user, once at construction and again whenever
 * loadUserInfo is called. Ratings go to the session manager's submitReview as an asynchronous call
 * whose result is not surfaced.
 */
package com.calleno.mvvm.ui.main.account;

import androidx.databinding.ObservableField;

import com.calleno.mvvm.base.BaseViewModel;
import com.calleno.mvvm.session.DataManager;
import com.calleno.mvvm.data.model.BaseResponse;
import com.calleno.mvvm.data.model.auth.UserProfile;
import com.calleno.mvvm.utils.rx.SchedulerProvider;

public final class AccountViewModel extends BaseViewModel<AccountNavigator> {
    private final ObservableField<String> avatar;
    private final ObservableField<String> email;
    private final ObservableField<String> name;

    public AccountViewModel(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
        this.name = new ObservableField<>();
        this.avatar = new ObservableField<>();
        this.email = new ObservableField<>();
        loadUserInfo();
    }

    public final ObservableField<String> getAvatar() {
        return this.avatar;
    }

    public final ObservableField<String> getEmail() {
        return this.email;
    }

    public final ObservableField<String> getName() {
        return this.name;
    }

    public final void onLogoutClicked() {
        // Read before logout() so the navigator learns how the session that is ending was opened.
        int loggedInMode = getSessionManager().getLoggedInMode();
        getSessionManager().logout();
        AccountNavigator view = getView();
        view.logout(loggedInMode);
    }

    public final void onLikesClicked() {
        AccountNavigator view = getView();
        view.openLikes();
    }

    public final void onHistoryClicked() {
        AccountNavigator view = getView();
        view.openHistory();
    }

    public final void onProfileClicked() {
        AccountNavigator view = getView();
        view.openProfile();
    }

    public final void submitRating(int userRating, String review) {
        // The request runs on the IO scheduler and its result is delivered on the UI scheduler;
        // the subscription is kept in the base class's disposables.
        getDisposables().add(getSessionManager().submitReview(getSessionManager().getAccessToken(), userRating, review).subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui()).subscribe(res -> onRatingSuccess(res), error -> onRatingError(error)));
    }

    // The result of the submission is not shown to the user
    private static final void onRatingSuccess(BaseResponse res) {
    }

    private static final void onRatingError(Throwable error) {
    }

    public final void onChangePasswordClicked() {
        AccountNavigator view = getView();
        view.openFeedback();
    }

    public final void loadUserInfo() {
        UserProfile userProfile = getSessionManager().getCurrentUser();
        // none before MainViewModel.loadUserInfo has saved it (just signed in), none for a guest
        if (userProfile == null) {
            return;
        }
        // A first name "A" and last name "B" give "A B".
        this.name.set(userProfile.getFirstName() + " " + userProfile.getLastName());
        // An empty avatar string is replaced by a fixed default image address.
        this.avatar.set(userProfile.getAvatar().length() == 0 ? "https://i7.uihere.com/icons/906/382/455/user-avatar-cdea7f5c0915d7afa8ede963a51682d2.png" : userProfile.getAvatar());
        this.email.set(userProfile.getEmail());
    }
}
