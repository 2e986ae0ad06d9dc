/*
 * Injector for MyLikesActivity, whose nested Builder creates one injector for each activity
 * instance.
 */
package com.calleno.mvvm.navigation;

import com.calleno.mvvm.ui.profile.likes.MyLikesActivity;

import dagger.android.AndroidInjector;

public interface MyLikesNavigator extends AndroidInjector<MyLikesActivity> {
    interface Builder extends AndroidInjector.Factory<MyLikesActivity> {
    }
}
