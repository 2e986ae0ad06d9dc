/*
 * Injector for PasswordActivity, whose nested Builder creates one injector for each activity
 * instance.
 */
package com.calleno.mvvm.navigation;

import com.calleno.mvvm.ui.profile.password.PasswordActivity;

import dagger.android.AndroidInjector;

public interface PasswordNavigator extends AndroidInjector<PasswordActivity> {
    interface Builder extends AndroidInjector.Factory<PasswordActivity> {
    }
}
