/*
 * Injector for RegisterActivity, whose nested Builder creates one injector for each activity
 * instance.
 */
package com.calleno.mvvm.navigation;

import com.calleno.mvvm.ui.auth.register.RegisterActivity;

import dagger.android.AndroidInjector;

public interface RegisterNavigator extends AndroidInjector<RegisterActivity> {
    interface Builder extends AndroidInjector.Factory<RegisterActivity> {
    }
}
