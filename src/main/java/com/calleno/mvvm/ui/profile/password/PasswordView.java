/*
 * Callbacks between the password screen and its view model: success, submit and network error.
 */
package com.calleno.mvvm.ui.profile.password;

import com.androidnetworking.error.ANError;

public interface PasswordView {
    void onPasswordUpdated();

    void onSubmit();

    // BaseActivity's dialog
    void showNetworkError(ANError networkError);
}
