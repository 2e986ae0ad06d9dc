/*
 * Supplies ApiConfig.AuthHeaders by taking a String and a PrefsStorage from their providers on
 * each get() call and handing both to AppModule.provideApiHelper. A null result is rejected.
 */
package com.calleno.mvvm.di.module;

import com.calleno.mvvm.data.api.ApiConfig;
import com.calleno.mvvm.data.prefs.PrefsStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideApiHelperFactory implements Factory<ApiConfig.AuthHeaders> {
  private final AppModule module;

  private final Provider<String> defaultStringProvider;

  private final Provider<PrefsStorage> prefsStorageProvider;

  public ProvideApiHelperFactory(AppModule module, Provider<String> defaultStringProvider,
      Provider<PrefsStorage> prefsStorageProvider) {
    this.module = module;
    this.defaultStringProvider = defaultStringProvider;
    this.prefsStorageProvider = prefsStorageProvider;
  }

  @Override
  public ApiConfig.AuthHeaders get() {
    // Both providers are asked again on every call, so this factory caches nothing, and any reuse
    // of instances depends on the providers it was given.
    return proxyProvideApiHelper(module, defaultStringProvider.get(), prefsStorageProvider.get());
  }

  /**
   * Equivalent to calling the constructor; it only wraps it.
   */
  public static ProvideApiHelperFactory create(AppModule module, Provider<String> defaultStringProvider,
      Provider<PrefsStorage> prefsStorageProvider) {
    return new ProvideApiHelperFactory(module, defaultStringProvider, prefsStorageProvider);
  }

  public static ApiConfig.AuthHeaders proxyProvideApiHelper(AppModule instance, String defaultString,
      PrefsStorage prefsStorage) {
    // checkNotNull throws a NullPointerException with this message if provideApiHelper returns
    // null, so callers never receive null.
    return Preconditions.checkNotNull(instance.provideApiHelper(defaultString, prefsStorage), "Cannot return null from a non-@Nullable @Provides method");
  }
}
