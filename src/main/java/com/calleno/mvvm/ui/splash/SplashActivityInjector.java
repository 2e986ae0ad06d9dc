/*
 * Assigns a view model factory straight into the viewModelFactory field of a given SplashActivity.
 */
package com.calleno.mvvm.ui.splash;

import com.calleno.mvvm.ViewModelFactory;

public final class SplashActivityInjector {

	public static void injectViewModelFactory(SplashActivity activity, ViewModelFactory viewModelFactory) {
		activity.viewModelFactory = viewModelFactory;
	}
}
