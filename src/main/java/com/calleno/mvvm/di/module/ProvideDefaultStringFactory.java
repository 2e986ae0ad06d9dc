/*
 * Serves AppModule.provideDefaultString, an empty string, through get() and the static proxy,
 * which calls the module each time.
 */
package com.calleno.mvvm.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideDefaultStringFactory implements Factory<String> {
  private final AppModule module;

  public ProvideDefaultStringFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return proxyProvideDefaultString(module);
  }

  public static ProvideDefaultStringFactory create(AppModule module) {
    return new ProvideDefaultStringFactory(module);
  }

  public static String proxyProvideDefaultString(AppModule instance) {
    // The check rejects only null, so the empty string passes through unchanged.
    return Preconditions.checkNotNull(instance.provideDefaultString(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
