/*
 * Backs the profile screen with the user's display name and avatar URL as observable fields and
 * loads the user's contest entry history. Name and avatar come synchronously from the session's
 * stored UserProfile, both at construction and whenever the fragment calls loadUserInfo again.
 * History is fetched asynchronously with the session auth token, and the result or error is
 * delivered on the ui() scheduler to the registered ProfileFragmentView, clearing the loading flag
 * either way.
 */
package com.calleno.mvvm.ui.main.profile;

import androidx.databinding.ObservableField;

import com.calleno.mvvm.base.BaseViewModel;
import com.calleno.mvvm.session.DataManager;
import com.calleno.mvvm.data.model.auth.UserProfile;
import com.calleno.mvvm.data.model.history.MyContestEntriesResponse;
import com.calleno.mvvm.utils.rx.SchedulerProvider;

import com.androidnetworking.error.ANError;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileViewModel
extends BaseViewModel<ProfileFragmentView> {
    /**
     * Set to the profile picture or, when that is empty, to a fixed default avatar.
     */
    private final ObservableField<String> avatarUrl;
    private final ObservableField<String> userName;

    public ProfileViewModel(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
        Intrinsics.checkNotNullParameter(dataManager, "dataManager");
        this.userName = new ObservableField();
        this.avatarUrl = new ObservableField();
        // Fills the fields at construction; if no profile is stored yet they stay unset until a
        // later call.
        this.loadUserInfo();
    }

    /**
     * Clears the loading flag and passes the failure, cast to ANError, to the view; a view must
     * already be registered.
     */
    private static final void onHistoryError(ProfileViewModel profileViewModel, Throwable throwable) {
        Intrinsics.checkNotNullParameter(profileViewModel, "this$0");
        profileViewModel.setLoading(false);
        ProfileFragmentView profileFragmentView = profileViewModel.getView();
        Intrinsics.checkNotNull(profileFragmentView);
        profileFragmentView.showError((ANError)throwable);
    }

    /**
     * Hands the response's entry list to the view, which replaces its adapter contents.
     */
    private static final void onHistoryLoaded(ProfileViewModel profileViewModel, MyContestEntriesResponse userEntryHistoryResponse) {
        Intrinsics.checkNotNullParameter(profileViewModel, "this$0");
        Intrinsics.checkNotNullParameter(userEntryHistoryResponse, "userEntryHistoryResponse");
        profileViewModel.setLoading(false);
        ProfileFragmentView profileFragmentView = profileViewModel.getView();
        Intrinsics.checkNotNull(profileFragmentView);
        profileFragmentView.showContests(userEntryHistoryResponse.getMyContestEntries());
    }

    private static final void onLoadStart(MyContestEntriesResponse myContestEntriesResponse) {
    }

    public final ObservableField<String> getAvatarUrl() {
        return this.avatarUrl;
    }

    public final ObservableField<String> getUserName() {
        return this.userName;
    }

    public final void loadHistory() {
        // Loading is set before the request, and both callbacks clear it. The work is subscribed
        // on io() and observed on ui(), so onHistoryLoaded and onHistoryError run on the ui()
        // scheduler.
        this.setLoading(true);
        ProfileViewModel profileViewModel = this;
        this.getDisposables().add(this.getSessionManager().getUserHistory(this.getSessionManager().getAuthToken())
                .doOnSuccess(response -> ProfileViewModel.onLoadStart(response))
                .subscribeOn(this.getSchedulerProvider().io())
                .observeOn(this.getSchedulerProvider().ui())
                .subscribe(response -> ProfileViewModel.onHistoryLoaded(profileViewModel, response), throwable -> ProfileViewModel.onHistoryError(profileViewModel, throwable)));
    }

    public final void loadUserInfo() {
        UserProfile userProfile = this.getSessionManager().getUserProfile();
        // none before MainViewModel.loadUserInfo has saved it (just signed in), none for a guest
        if (userProfile == null) {
            return;
        }
        ObservableField<String> observableField = this.userName;
        // Example: first name Ana and last name Ruiz give "Ana Ruiz"; a null part is written as
        // "null" by string concatenation.
        observableField.set(userProfile.getFirstName() + " " + userProfile.getLastName());
        // An empty picture string selects the default avatar; the early return keeps it from being
        // overwritten by the empty value.
        if (userProfile.getProfilePicture().length() == 0) {
            this.avatarUrl.set("https://i7.uihere.com/icons/906/382/455/user-avatar-cdea7f5c0915d7afa8ede963a51682d2.png");
            return;
        }
        this.avatarUrl.set(userProfile.getProfilePicture());
    }

    /**
     * Asks the registered view to open the edit screen; throws if no view is set.
     */
    public final void onProfileClick() {
        ProfileFragmentView profileFragmentView = this.getView();
        Intrinsics.checkNotNull(profileFragmentView);
        profileFragmentView.openProfileActivity();
    }
}
