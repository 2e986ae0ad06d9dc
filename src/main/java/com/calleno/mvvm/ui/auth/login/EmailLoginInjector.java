/*
 * Hands a view model factory to an EmailLoginActivity by writing it into the activity's public
 * field.
 */
package com.calleno.mvvm.ui.auth.login;

import com.calleno.mvvm.ViewModelFactory;

public final class EmailLoginInjector {

    public static void inject(EmailLoginActivity activity, ViewModelFactory viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }
}
