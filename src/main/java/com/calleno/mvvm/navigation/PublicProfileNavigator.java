/*
 * Injector for PublicProfileActivity, whose nested Builder is the factory that creates one
 * injector for each activity instance.
 */
package com.calleno.mvvm.navigation;

import com.calleno.mvvm.ui.profile.publics.PublicProfileActivity;

import dagger.android.AndroidInjector;

public interface PublicProfileNavigator extends AndroidInjector<PublicProfileActivity> {
    interface Builder extends AndroidInjector.Factory<PublicProfileActivity> {

    }
}
