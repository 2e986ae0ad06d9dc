/*
 * Checks the new password against its confirmation and sends the change request with the session's
 * access token. The request runs on the io scheduler and reports on the ui scheduler. A true
 * status calls the view's onPasswordUpdated, and a failure is passed to showNetworkError.
 */
package com.calleno.mvvm.ui.profile.password;

import com.calleno.mvvm.base.BaseViewModel;
import com.calleno.mvvm.session.DataManager;
import com.calleno.mvvm.data.model.BaseResponse;
import com.calleno.mvvm.utils.rx.SchedulerProvider;

public final class PasswordViewModel extends BaseViewModel<PasswordView> {
    public PasswordViewModel(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
    }

    public final boolean passwordsMatch(String newPassword, String confirmPassword) {
        // Example: "abc12" has five characters and fails here even if both texts match, while
        // "abc123" twice passes on to the equality check.
        if (newPassword.length() < 6 || confirmPassword.length() < 6) {
            return false;
        }
        return newPassword.equals(confirmPassword);
    }

    // Forwards the submit action to the view.
    public final void notifyMismatch() {
        PasswordView view = getView();
        view.onSubmit();
    }

    public final void changePassword(String newPassword) {
        // stopLoading is chained before subscribeOn and observeOn, so it runs on the io scheduler,
        // ahead of onPasswordChanged on the ui scheduler.
        getDisposables().add(getSessionManager().changePassword(getSessionManager().getAccessToken(), newPassword).doOnSuccess(
                response -> stopLoading(this, response)).subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui()).subscribe(
                response -> onPasswordChanged(this, response), throwable -> onPasswordError(this, throwable)));
    }

    private static final void stopLoading(PasswordViewModel passwordViewModel, BaseResponse baseResponse) {
        passwordViewModel.setLoading(false);
    }

    private static final void onPasswordChanged(PasswordViewModel passwordViewModel, BaseResponse baseResponse) {
        passwordViewModel.setLoading(false);
        Boolean status = baseResponse.getStatus();
        // A false status ends silently: the loading flag is cleared but the view gets no callback.
        if (status.booleanValue()) {
            PasswordView view = passwordViewModel.getView();
            view.onPasswordUpdated();
        }
    }

    private static final void onPasswordError(PasswordViewModel passwordViewModel, Throwable throwable) {
        PasswordView view = passwordViewModel.getView();
        view.showNetworkError(asNetworkError(throwable));
    }
}
