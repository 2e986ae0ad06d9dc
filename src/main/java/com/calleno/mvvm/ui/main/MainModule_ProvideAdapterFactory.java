/*
 * Produces a MainPagerAdapter on request by taking the current activity from its provider and
 * handing it to the module's adapter method, so each get() yields a fresh adapter.
 */
package com.calleno.mvvm.ui.main;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvideAdapterFactory implements Factory<MainPagerAdapter> {
  private final MainModule module;

  private final Provider<MainActivity> activityProvider;

  public MainModule_ProvideAdapterFactory(MainModule module,
      Provider<MainActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public MainPagerAdapter get() {
    return provideAdapter(module, activityProvider.get());
  }

  public static MainPagerAdapter provideAdapter(MainModule instance, MainActivity activity) {
    // A null adapter from the module throws a NullPointerException with this message, so callers
    // never receive null.
    return Preconditions.checkNotNull(instance.provideAdapter(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
