/*
 * Copies a given view-model factory straight into a public profile activity's field, filling that
 * dependency from outside the activity.
 */
package com.calleno.mvvm.ui.profile.publics;

import com.calleno.mvvm.ViewModelFactory;

public final class PublicProfileActivityInjector {
    public static void injectViewModelFactory(PublicProfileActivity publicProfileActivity, ViewModelFactory viewModelFactory) {
        // Direct field access means the field must stay non-private and visible within this
        // package.
        publicProfileActivity.viewModelFactory = viewModelFactory;
    }
}
