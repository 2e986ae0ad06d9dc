/*
 * Wraps AppModule.provideCalligraphyConfig as a Factory; get() goes through the static proxy to
 * the module, so each call builds a new font config.
 */
package com.calleno.mvvm.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.github.inflationx.calligraphy3.CalligraphyConfig;

public final class ProvideCalligraphyConfigFactory implements Factory<CalligraphyConfig> {
  private final AppModule module;

  public ProvideCalligraphyConfigFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CalligraphyConfig get() {
    return proxyProvideCalligraphyConfig(module);
  }

  public static ProvideCalligraphyConfigFactory create(AppModule module) {
    return new ProvideCalligraphyConfigFactory(module);
  }

  public static CalligraphyConfig proxyProvideCalligraphyConfig(AppModule instance) {
    // A null from the module throws NullPointerException with this message rather than being
    // returned.
    return Preconditions.checkNotNull(instance.provideCalligraphyConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
