/*
 * Navigation callbacks that a splash screen view implements and that SplashViewModel calls.
 */
package com.calleno.mvvm.ui.splash;

public interface SplashView {

	void navigateToLogin();

	void navigateToHome();
}
