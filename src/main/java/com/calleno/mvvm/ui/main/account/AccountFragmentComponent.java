/*
 * Declares a Dagger injector for AccountFragment, with Builder as the factory that creates it for
 * each fragment.
 */
package com.calleno.mvvm.ui.main.account;

import dagger.android.AndroidInjector;

public interface AccountFragmentComponent extends AndroidInjector<AccountFragment> {

    public static interface Builder extends AndroidInjector.Factory<AccountFragment> {
    }
}
