/*
 * Turns login-screen actions into view calls and runs the Facebook and Google sign-in requests.
 * The navigation and click handlers forward straight to the view. Each social login sends its
 * token through the session manager and saves the returned access token with a login mode. It then
 * switches to the ui scheduler to clear the loading flag and tell the view the outcome. Each
 * request's subscription goes into the disposables inherited from BaseViewModel.
 */
package com.calleno.mvvm.ui.auth.login;

import com.calleno.mvvm.base.BaseViewModel;
import com.calleno.mvvm.session.DataManager;
import com.calleno.mvvm.utils.rx.SchedulerProvider;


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

        // The session is written in doOnSuccess, upstream of observeOn, so the update finishes
        // before onLoginSuccess and onLoginCompleted run on the ui scheduler.
        getDisposables().add(getSessionManager().loginWithFacebook(token)
                .doOnSuccess(loginResponse -> {
                    getSessionManager().updateSession(loginResponse.getAccessToken(),
                            0L,
                            DataManager.LoggedInMode.LOGGED_IN_MODE_FB,
                            "",
                            "",
                            "");
                })
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    // Loading is set back to false in both callbacks, so the indicator clears
                    // whether the request succeeds or fails.
                    setLoading(false);
                    getView().onLoginSuccess("facebook");
                    getView().onLoginCompleted();
                }, error -> {
                    setLoading(false);
                    // The provider label tells the view which sign-in failed, and asNetworkError
                    // converts the throwable for showError.
                    getView().onLoginFailed("facebook");
                    getView().showError(asNetworkError(error));
                }));
    }

    public final void loginWithGoogle(String token) {
        setLoading(true);

        // Same flow as loginWithFacebook, differing only in the session-manager call,
        // LOGGED_IN_MODE_GOOGLE and the "google" label.
        getDisposables().add(getSessionManager().loginWithGoogle(token)
                .doOnSuccess(loginResponse -> {
                    getSessionManager().updateSession(loginResponse.getAccessToken(),
                            0L,
                            DataManager.LoggedInMode.LOGGED_IN_MODE_GOOGLE,
                            "",
                            "",
                            "");
                })
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    setLoading(false);
                    getView().onLoginSuccess("google");
                    getView().onLoginCompleted();
                }, error -> {
                    setLoading(false);
                    getView().onLoginFailed("google");
                    getView().showError(asNetworkError(error));
                }));
    }

    public final void openRegister() {
        getView().showRegister();
    }

    // the login screen's buttons (LoginBindingImpl)
    public final void onEmailLoginClick() {
        getView().showEmailLogin();
    }

    public final void onGoogleLoginClick() {
        getView().startGoogleSignIn();
    }

    public final void onRegisterClick() {
        // Delegates to openRegister, so the button and openRegister show the same screen.
        openRegister();
    }

    // a guest goes on to the main screen without an account
    public final void onGuestLoginClick() {
        // The guest path skips the session update and onLoginSuccess and only calls
        // onLoginCompleted.
        getView().onLoginCompleted();
    }

    public final void onCloseClick() {
        getView().close();
    }

}
