/*
 * Hands the activity the ViewModelFactory that createViewModel passes to ViewModelProvider, so it
 * must be set before that runs.
 */
package com.calleno.mvvm.ui.profile.likes;

import com.calleno.mvvm.ViewModelFactory;

public final class LikesActivityInjector {
    public static void injectViewModelFactory(MyLikesActivity myLikesActivity, ViewModelFactory viewModelFactory) {
        myLikesActivity.viewModelFactory = viewModelFactory;
    }
}
