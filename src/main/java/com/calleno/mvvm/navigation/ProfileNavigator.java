/*
 * Injector for ProfileActivity, whose nested Builder creates one injector for each activity
 * instance.
 */
package com.calleno.mvvm.navigation;

import com.calleno.mvvm.ui.profile.ProfileActivity;

import dagger.android.AndroidInjector;

public interface ProfileNavigator extends AndroidInjector<ProfileActivity> {
    interface Builder extends AndroidInjector.Factory<ProfileActivity> {

    }
}
