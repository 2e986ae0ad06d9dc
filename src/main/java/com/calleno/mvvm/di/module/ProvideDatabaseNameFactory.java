/*
 * Serves the database file name from AppModule.provideDatabaseName; get() delegates to the static
 * proxy, which calls the module each time.
 */
package com.calleno.mvvm.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideDatabaseNameFactory implements Factory<String> {
  private final AppModule module;

  public ProvideDatabaseNameFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return proxyProvideDatabaseName(module);
  }

  public static ProvideDatabaseNameFactory create(AppModule module) {
    return new ProvideDatabaseNameFactory(module);
  }

  public static String proxyProvideDatabaseName(AppModule instance) {
    // A null name throws NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(instance.provideDatabaseName(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
