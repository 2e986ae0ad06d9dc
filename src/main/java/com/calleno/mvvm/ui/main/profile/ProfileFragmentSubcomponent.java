/*
 * Dagger Android injector type for ProfileFragment; its nested Builder is the matching injector
 * factory.
 */
package com.calleno.mvvm.ui.main.profile;

import dagger.android.AndroidInjector;

public interface ProfileFragmentSubcomponent
extends AndroidInjector<ProfileFragment> {
    public static interface Builder
    extends AndroidInjector.Factory<ProfileFragment> {
    }

}
