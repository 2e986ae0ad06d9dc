/*
 * Serves AppModule.provideGson through get(); each call builds a new Gson that keeps only @Expose
 * fields.
 */
package com.calleno.mvvm.di.module;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideGsonFactory implements Factory<Gson> {
  private final AppModule module;

  public ProvideGsonFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return proxyProvideGson(module);
  }

  public static ProvideGsonFactory create(AppModule module) {
    return new ProvideGsonFactory(module);
  }

  public static Gson proxyProvideGson(AppModule instance) {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
