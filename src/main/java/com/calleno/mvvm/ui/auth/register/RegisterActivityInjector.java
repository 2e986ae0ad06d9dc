/*
 * Sets a RegisterActivity's ViewModelFactory from outside the class by writing its public field
 * directly.
 */
package com.calleno.mvvm.ui.auth.register;

import com.calleno.mvvm.ViewModelFactory;

public final class RegisterActivityInjector {

    public static void setViewModelFactory(RegisterActivity activity,
                                           ViewModelFactory viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }

}
