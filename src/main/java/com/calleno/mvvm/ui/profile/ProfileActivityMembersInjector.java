/*
 * Stores the given ViewModelFactory in a ProfileActivity's factory field; a null activity throws
 * NullPointerException.
 */
package com.calleno.mvvm.ui.profile;

import com.calleno.mvvm.ViewModelFactory;

public final class ProfileActivityMembersInjector {
    public static void injectFactory(ProfileActivity profileActivity, ViewModelFactory viewModelFactory) {
        profileActivity.factory = viewModelFactory;
    }
}
