package com.calleno.mvvm.ui.profile.password;

public interface PasswordView {
    void onPasswordUpdated();

    void onSubmit();
}
