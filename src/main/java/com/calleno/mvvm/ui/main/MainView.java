package com.calleno.mvvm.ui.main;

public interface MainView {

  void showError(d.a.e.a error);

}
