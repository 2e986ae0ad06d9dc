package com.calleno.mvvm.di.module;

import com.calleno.mvvm.data.prefs.PrefsStorage;
import com.calleno.mvvm.data.prefs.SharedPrefsStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvidePrefHelperFactory implements Factory<PrefsStorage> {
  private final AppModule module;

  private final Provider<SharedPrefsStorage> prefInputProvider;

  public ProvidePrefHelperFactory(AppModule module,
      Provider<SharedPrefsStorage> prefInputProvider) {
    this.module = module;
    this.prefInputProvider = prefInputProvider;
  }

  @Override
  public PrefsStorage get() {
    return proxyProvidePrefHelper(module, prefInputProvider.get());
  }

  public static ProvidePrefHelperFactory create(AppModule module,
      Provider<SharedPrefsStorage> prefInputProvider) {
    return new ProvidePrefHelperFactory(module, prefInputProvider);
  }

  public static PrefsStorage proxyProvidePrefHelper(AppModule instance,
      SharedPrefsStorage prefInput) {
    return Preconditions.checkNotNull(instance.providePrefHelper(prefInput), "Cannot return null from a non-@Nullable @Provides method");
  }
}
