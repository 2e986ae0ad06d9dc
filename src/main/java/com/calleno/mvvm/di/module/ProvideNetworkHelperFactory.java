/*
 * Serves a SchedulerProvider from AppModule.provideNetworkHelper; get() delegates to the static
 * proxy, so each call yields a new SchedulerProviderImpl.
 */
package com.calleno.mvvm.di.module;

import com.calleno.mvvm.utils.rx.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideNetworkHelperFactory implements Factory<SchedulerProvider> {
  private final AppModule module;

  public ProvideNetworkHelperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SchedulerProvider get() {
    return proxyProvideNetworkHelper(module);
  }

  public static ProvideNetworkHelperFactory create(AppModule module) {
    return new ProvideNetworkHelperFactory(module);
  }

  public static SchedulerProvider proxyProvideNetworkHelper(AppModule instance) {
    // A null from the module throws NullPointerException with this message rather than being
    // returned.
    return Preconditions.checkNotNull(instance.provideNetworkHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
