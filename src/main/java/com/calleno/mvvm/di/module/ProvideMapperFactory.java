package com.calleno.mvvm.di.module;

import com.calleno.mvvm.data.api.ApiServiceImpl;
import com.calleno.mvvm.data.api.MusigApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideMapperFactory implements Factory<MusigApi> {
  private final AppModule module;

  private final Provider<ApiServiceImpl> inputProvider;

  public ProvideMapperFactory(AppModule module, Provider<ApiServiceImpl> inputProvider) {
    this.module = module;
    this.inputProvider = inputProvider;
  }

  @Override
  public MusigApi get() {
    return proxyProvideMapper(module, inputProvider.get());
  }

  public static ProvideMapperFactory create(AppModule module,
      Provider<ApiServiceImpl> inputProvider) {
    return new ProvideMapperFactory(module, inputProvider);
  }

  public static MusigApi proxyProvideMapper(AppModule instance, ApiServiceImpl input) {
    return Preconditions.checkNotNull(instance.provideMapper(input), "Cannot return null from a non-@Nullable @Provides method");
  }
}
