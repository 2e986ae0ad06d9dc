package com.calleno.mvvm.di.module;

import com.calleno.mvvm.data.api.ApiConfig;
import com.calleno.mvvm.data.prefs.PrefsStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideApiHelperFactory implements Factory<ApiConfig.AuthHeaders> {
  private final AppModule module;

  private final Provider<String> nameProvider;

  private final Provider<PrefsStorage> helperProvider;

  public ProvideApiHelperFactory(AppModule module, Provider<String> nameProvider,
      Provider<PrefsStorage> helperProvider) {
    this.module = module;
    this.nameProvider = nameProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public ApiConfig.AuthHeaders get() {
    return proxyProvideApiHelper(module, nameProvider.get(), helperProvider.get());
  }

  public static ProvideApiHelperFactory create(AppModule module, Provider<String> nameProvider,
      Provider<PrefsStorage> helperProvider) {
    return new ProvideApiHelperFactory(module, nameProvider, helperProvider);
  }

  public static ApiConfig.AuthHeaders proxyProvideApiHelper(AppModule instance, String name,
      PrefsStorage helper) {
    return Preconditions.checkNotNull(instance.provideApiHelper(name, helper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
