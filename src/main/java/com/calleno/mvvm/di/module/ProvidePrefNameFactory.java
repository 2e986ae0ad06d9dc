/*
 * Serves the preferences name from AppModule.providePrefName; create() builds the Factory, and
 * get() and the static proxy both call the module.
 */
package com.calleno.mvvm.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidePrefNameFactory implements Factory<String> {
  private final AppModule module;

  public ProvidePrefNameFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return proxyProvidePrefName(module);
  }

  public static ProvidePrefNameFactory create(AppModule module) {
    return new ProvidePrefNameFactory(module);
  }

  public static String proxyProvidePrefName(AppModule instance) {
    // A null name throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePrefName(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
