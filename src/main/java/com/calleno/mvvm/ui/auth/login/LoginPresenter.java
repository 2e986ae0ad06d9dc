package com.calleno.mvvm.ui.auth.login;

import com.calleno.mvvm.base.BaseViewModel;
import com.calleno.mvvm.session.DataManager;
import com.calleno.mvvm.utils.rx.SchedulerProvider;

import d.a.e.a;

public final class LoginPresenter extends BaseViewModel<LoginView> {

    public LoginPresenter(DataManager dataManager,
                          SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
    }

    public final void openForgotPassword() {
        getView().showForgotPassword();
    }

    public final void openSignUp() {
        getView().showSignUp();
    }

    public final void openTerms() {
        getView().showTerms();
    }

    public final void openPrivacyPolicy() {
        getView().showPrivacyPolicy();
    }

    public final void loginWithFacebook(String token) {
        setLoading(true);

        getDisposables().c(getSessionManager().loginWithFacebook(token)
                .f(loginResponse -> {
                    getSessionManager().updateSession(loginResponse.getAccessToken(),
                            0L,
                            DataManager.LoggedInMode.LOGGED_IN_MODE_FB,
                            "",
                            "",
                            "");
                })
                .k(getSchedulerProvider().io())
                .g(getSchedulerProvider().ui())
                .i(response -> {
                    setLoading(false);
                    getView().onLoginSuccess("facebook");
                    getView().onLoginCompleted();
                }, error -> {
                    setLoading(false);
                    getView().onLoginFailed("facebook");
                    getView().showError((a) error);
                }));
    }

    public final void loginWithGoogle(String token) {
        setLoading(true);

        getDisposables().c(getSessionManager().loginWithGoogle(token)
                .f(loginResponse -> {
                    getSessionManager().updateSession(loginResponse.getAccessToken(),
                            0L,
                            DataManager.LoggedInMode.LOGGED_IN_MODE_GOOGLE,
                            "",
                            "",
                            "");
                })
                .k(getSchedulerProvider().io())
                .g(getSchedulerProvider().ui())
                .i(response -> {
                    setLoading(false);
                    getView().onLoginSuccess("google");
                    getView().onLoginCompleted();
                }, error -> {
                    setLoading(false);
                    getView().onLoginFailed("google");
                    getView().showError((a) error);
                }));
    }

    public final void openRegister() {
        getView().showRegister();
    }

}
