/*
 * Writes a view model factory into LoginActivity's public field, which its createViewModel then
 * uses.
 */
package com.calleno.mvvm.ui.auth.login;

import com.calleno.mvvm.ViewModelFactory;

public final class LoginInjector {

    public static void inject(LoginActivity activity, ViewModelFactory viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }
}
