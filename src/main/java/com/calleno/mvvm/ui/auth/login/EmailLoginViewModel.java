/*
 * Signs in with e-mail and password. The screen's login tap comes back to the screen as
 * submitLogin, the screen reads its form and calls login, and the result goes back through
 * onLoginCompleted or showError.
 */
package com.calleno.mvvm.ui.auth.login;

import com.calleno.mvvm.base.BaseViewModel;
import com.calleno.mvvm.data.model.auth.TokenRequest;
import com.calleno.mvvm.session.DataManager;
import com.calleno.mvvm.utils.rx.SchedulerProvider;

public final class EmailLoginViewModel extends BaseViewModel<EmailLoginView> {

    public EmailLoginViewModel(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
    }

    public final void notifyLoginClick() {
        getView().submitLogin();
    }

    public final void onRegisterClick() {
        getView().showRegister();
    }

    public final void login(String email, String password) {
        setLoading(true);

        // doOnSuccess saves the token in the session before the subscriber runs, so the session is
        // already set when onLoginCompleted moves on.
        getDisposables().add(getSessionManager().loginWithEmail(new TokenRequest(email, password))
                .doOnSuccess(tokenResponse -> {
                    // Only the access token comes from the answer; the other values are fixed for
                    // the e-mail mode.
                    getSessionManager().updateSession(tokenResponse.getAccessToken(),
                            0L,
                            DataManager.LoggedInMode.LOGGED_IN_MODE_CALLENO_EMAIL,
                            "",
                            "",
                            "");
                })
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    setLoading(false);
                    getView().onLoginCompleted();
                }, error -> {
                    setLoading(false);
                    getView().showError(asNetworkError(error));
                }));
    }
}
