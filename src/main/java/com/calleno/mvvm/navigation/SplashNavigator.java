/*
 * Injector for SplashActivity, whose nested Builder creates one injector for each activity
 * instance.
 */
package com.calleno.mvvm.navigation;

import com.calleno.mvvm.ui.splash.SplashActivity;

import dagger.android.AndroidInjector;

public interface SplashNavigator extends AndroidInjector<SplashActivity> {
    interface Builder extends AndroidInjector.Factory<SplashActivity> {

    }
}
