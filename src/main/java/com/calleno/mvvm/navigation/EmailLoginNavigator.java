/*
 * Injector for EmailLoginActivity, whose nested Builder creates one injector for each activity
 * instance.
 */
package com.calleno.mvvm.navigation;

import com.calleno.mvvm.ui.auth.login.EmailLoginActivity;

import dagger.android.AndroidInjector;

public interface EmailLoginNavigator extends AndroidInjector<EmailLoginActivity> {
    interface Builder extends AndroidInjector.Factory<EmailLoginActivity> {
    }
}
