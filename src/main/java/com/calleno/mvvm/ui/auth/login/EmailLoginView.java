package com.calleno.mvvm.ui.auth.login;

import com.androidnetworking.error.ANError;

public interface EmailLoginView {

    // reads the form and asks the view model to sign in
    void submitLogin();

    void showRegister();

    void onLoginCompleted();

    void showError(ANError networkError);
}
