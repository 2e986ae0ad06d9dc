/*
 * Gives a HomeFragment its ViewModelFactory by writing the fragment's factory field directly.
 */
package com.calleno.mvvm.ui.main.home;

import com.calleno.mvvm.ViewModelFactory;

public final class PresenterInjector {

    public static void inject(HomeFragment fragment, ViewModelFactory factory) {
        fragment.factory = factory;
    }
}
