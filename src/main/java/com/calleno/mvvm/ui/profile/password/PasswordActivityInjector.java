/*
 * Copies a given view-model factory straight into a password activity's field, filling that
 * dependency from outside the activity.
 */
package com.calleno.mvvm.ui.profile.password;

import com.calleno.mvvm.ViewModelFactory;

public final class PasswordActivityInjector {
    public static void injectViewModelFactory(PasswordActivity passwordActivity, ViewModelFactory viewModelFactory) {
        // Direct field access means the field must stay non-private and visible within this
        // package.
        passwordActivity.viewModelFactory = viewModelFactory;
    }
}
