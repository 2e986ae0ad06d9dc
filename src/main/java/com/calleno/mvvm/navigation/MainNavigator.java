/*
 * Injector for MainActivity, whose nested Builder creates one injector for each instance.
 */
package com.calleno.mvvm.navigation;

import com.calleno.mvvm.ui.main.MainActivity;

import dagger.android.AndroidInjector;

public interface MainNavigator extends AndroidInjector<MainActivity> {
    interface Builder extends AndroidInjector.Factory<MainActivity> {

    }
}
