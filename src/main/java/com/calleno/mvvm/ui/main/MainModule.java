/*
 * Builds a new pager adapter bound to the given activity on every call.
 */
package com.calleno.mvvm.ui.main;

public class MainModule {

  MainPagerAdapter provideAdapter(MainActivity activity) {
    return new MainPagerAdapter(activity);
  }
}
