package com.calleno.mvvm.di.module;

import d.c.c.f_2;
import com.calleno.mvvm.di.Factory;
import dagger.internal.Preconditions;

public final class ProvideGsonFactory implements Factory<f_2> {
  private final AppModule module;

  public ProvideGsonFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public f_2 get() {
    return proxyProvideGson(module);
  }

  public static ProvideGsonFactory create(AppModule module) {
    return new ProvideGsonFactory(module);
  }

  public static f_2 proxyProvideGson(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
