/*
 * Callback a main screen implements to be shown a networking error.
 */
package com.calleno.mvvm.ui.main;

public interface MainView {

  void showError(com.androidnetworking.error.ANError error);

}
