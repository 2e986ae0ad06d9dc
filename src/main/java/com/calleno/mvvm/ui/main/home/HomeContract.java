/*
 * Dagger Android injector contract for HomeFragment, with a factory type that builds it.
 */
package com.calleno.mvvm.ui.main.home;

import dagger.android.AndroidInjector;

public interface HomeContract extends AndroidInjector<HomeFragment> {

    public interface Factory extends AndroidInjector.Factory<HomeFragment> {}

}
