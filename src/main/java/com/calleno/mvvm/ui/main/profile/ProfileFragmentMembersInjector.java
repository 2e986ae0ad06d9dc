/*
 * Copies the given ViewModelFactory into a ProfileFragment's factory field; a null fragment throws
 * NullPointerException.
 */
package com.calleno.mvvm.ui.main.profile;

import com.calleno.mvvm.ViewModelFactory;

public final class ProfileFragmentMembersInjector {
    public static void injectFactory(ProfileFragment profileFragment, ViewModelFactory viewModelFactory) {
        profileFragment.factory = viewModelFactory;
    }
}
