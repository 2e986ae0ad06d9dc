/*
 * Writes the view-model factory into a PastContestsActivity's field, with no checks on the value.
 */
package com.calleno.mvvm.ui.main.competition.past;

import com.calleno.mvvm.ViewModelFactory;

public final class PastContestsActivity_MembersInjector {

  public static void injectViewModelFactory(PastContestsActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
