package com.calleno.mvvm.ui.auth.register;

import com.calleno.mvvm.data.model.auth.AuthNoOp;

import com.androidnetworking.error.ANError;

public interface RegisterView {

    // Responsible for requesting registration with registration view
    // form
    void submitRegistration();

    // Whether or not registration was successful, handle notifying
    // the user or displaying an error explaining the issue.
    // Registration results ui should be handled through the view
    void onRegisterSuccess(AuthNoOp registerResponse);
    void showError(ANError networkError);

}
