/*
 * Supplies a MusigApi by taking an ApiServiceImpl from its provider and passing it to
 * AppModule.provideMapper. The MusigApi returned is whatever that module method builds from the
 * service.
 */
package com.calleno.mvvm.di.module;

import com.calleno.mvvm.data.api.ApiServiceImpl;
import com.calleno.mvvm.data.api.MusigApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideMapperFactory implements Factory<MusigApi> {
  private final AppModule module;

  private final Provider<ApiServiceImpl> apiServiceProvider;

  public ProvideMapperFactory(AppModule module, Provider<ApiServiceImpl> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public MusigApi get() {
    // Each get() asks the service provider again, so whether the same ApiServiceImpl is reused
    // depends on that provider.
    return proxyProvideMapper(module, apiServiceProvider.get());
  }

  public static ProvideMapperFactory create(AppModule module,
      Provider<ApiServiceImpl> apiServiceProvider) {
    return new ProvideMapperFactory(module, apiServiceProvider);
  }

  public static MusigApi proxyProvideMapper(AppModule instance, ApiServiceImpl apiService) {
    // A null return from provideMapper throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideMapper(apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
