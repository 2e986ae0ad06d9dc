/*
 * Assigns collaborators straight into a MainActivity's fields: the dispatching injector, the
 * view-model factory and the pager adapter. Each static method writes one field, so they can run
 * in any order.
 */
package com.calleno.mvvm.ui.main;

import com.calleno.mvvm.ViewModelFactory;

import dagger.android.DispatchingAndroidInjector;

public final class MainActivity_MembersInjector {

  public static void injectAndroidInjector(MainActivity instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.injector = androidInjector;
  }

  public static void injectViewModelFactory(MainActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAdapter(MainActivity instance, MainPagerAdapter adapter) {
    instance.adapter = adapter;
  }
}
