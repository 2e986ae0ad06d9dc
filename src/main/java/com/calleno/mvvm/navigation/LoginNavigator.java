/*
 * Injector for LoginActivity, whose nested Builder creates one injector for each activity
 * instance.
 */
package com.calleno.mvvm.navigation;

import com.calleno.mvvm.ui.auth.login.LoginActivity;

import dagger.android.AndroidInjector;

public interface LoginNavigator extends AndroidInjector<LoginActivity> {
    interface Builder extends AndroidInjector.Factory<LoginActivity> {
    }
}
