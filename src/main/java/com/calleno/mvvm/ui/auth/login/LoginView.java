package com.calleno.mvvm.ui.auth.login;

import com.androidnetworking.error.ANError;

public interface LoginView {

    void showForgotPassword();

    void showSignUp();

    void showTerms();

    void showPrivacyPolicy();

    void showRegister();

    void showEmailLogin();

    void startGoogleSignIn();

    void close();

    void onLoginSuccess(String loginMethod);

    void onLoginFailed(String loginMethod);

    // signed in (or going on as a guest): on to the main screen
    void onLoginCompleted();

    void showError(ANError networkError);
}
