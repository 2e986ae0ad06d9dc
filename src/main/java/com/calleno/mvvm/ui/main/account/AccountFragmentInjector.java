/*
 * Writes the given ViewModelFactory straight into the AccountFragment's factory field, which this
 * same-package class can reach directly.
 */
package com.calleno.mvvm.ui.main.account;

import com.calleno.mvvm.ViewModelFactory;

public final class AccountFragmentInjector {

    public static void injectFactory(AccountFragment instance, ViewModelFactory factory) {
        instance.factory = factory;
    }
}
