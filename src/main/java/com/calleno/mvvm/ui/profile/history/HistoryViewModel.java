/*
 * Fills the header fields from the current user once, in the constructor, and loads the user's
 * entries when asked. loadHistory turns loading on and runs the history request on the io
 * scheduler. On the ui scheduler it turns loading off and passes either the entries or the error
 * to the view.
 */
package com.calleno.mvvm.ui.profile.history;

import androidx.databinding.ObservableField;

import com.androidnetworking.error.ANError;
import com.calleno.mvvm.base.BaseViewModel;
import com.calleno.mvvm.data.model.auth.UserProfile;
import com.calleno.mvvm.data.model.history.MyContestEntriesResponse;
import com.calleno.mvvm.session.DataManager;
import com.calleno.mvvm.utils.rx.SchedulerProvider;

// The signed-in user's entries, under the user's name, picture and e-mail.
public final class HistoryViewModel extends BaseViewModel<HistoryView> {
    public final ObservableField<String> fullName = new ObservableField<>();
    public final ObservableField<String> avatarUrl = new ObservableField<>();
    public final ObservableField<String> bio = new ObservableField<>();

    public HistoryViewModel(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
        // getCurrentUser must return a profile when this view model is created; a null would throw
        // here.
        UserProfile userProfile = dataManager.getCurrentUser();
        // For example, "Jo" and "Lee" become "Jo Lee", and a null name part shows as "null".
        this.fullName.set(userProfile.getFirstName() + " " + userProfile.getLastName());
        this.avatarUrl.set(userProfile.getProfilePicture());
        // The bio field holds the user's e-mail address.
        this.bio.set(userProfile.getEmail());
    }

    public final void loadHistory() {
        setLoading(true);
        // The access token is read at call time and sent with the request. The subscription is
        // added to the view model's disposables.
        getDisposables().add(getSessionManager().getUserHistory(getSessionManager().getAccessToken()).subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui()).subscribe(
                response -> onHistoryLoaded(this, response),
                throwable -> onHistoryError(this, throwable)));
    }

    private static final void onHistoryLoaded(HistoryViewModel historyViewModel, MyContestEntriesResponse myContestEntriesResponse) {
        historyViewModel.setLoading(false);
        // getView() must return the view set in HistoryActivity.onCreate by the time the reply
        // arrives.
        historyViewModel.getView().showEntries(myContestEntriesResponse.getMyContestEntries());
    }

    private static final void onHistoryError(HistoryViewModel historyViewModel, Throwable throwable) {
        historyViewModel.setLoading(false);
        // The cast requires the failing Throwable to be an ANError.
        historyViewModel.getView().showError((ANError) throwable);
    }
}
