/*
 * Picks where the splash screen leads by reading session state and calling the matching SplashView
 * navigation method.
 */
package com.calleno.mvvm.ui.splash;

import com.calleno.mvvm.base.BaseViewModel;
import com.calleno.mvvm.session.DataManager;
import com.calleno.mvvm.utils.rx.SchedulerProvider;

public final class SplashViewModel extends BaseViewModel<SplashView> {

	public SplashViewModel(DataManager dataManager, SchedulerProvider schedulerProvider) {
		super(dataManager, schedulerProvider);

	}

	public void checkLoginState() {
		// Going home needs both a non-null access token and a logged-in mode other than the
		// logged-out type; if either check fails, the user goes to login.
		if (getSessionManager().getAccessToken() != null &&
				getSessionManager().getLoggedInMode() != DataManager
						.LoggedInMode.LOGGED_IN_MODE_LOGGED_OUT.getType()) {
			//start home activity
			getView().navigateToHome();
		}else{
			//start login activity
			getView().navigateToLogin();
		}
	}

}
