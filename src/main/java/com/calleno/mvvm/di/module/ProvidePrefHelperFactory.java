/*
 * Supplies PrefsStorage by taking a SharedPrefsStorage from its provider and passing it to
 * AppModule.providePrefHelper, which decides what PrefsStorage to return for it.
 */
package com.calleno.mvvm.di.module;

import com.calleno.mvvm.data.prefs.PrefsStorage;
import com.calleno.mvvm.data.prefs.SharedPrefsStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvidePrefHelperFactory implements Factory<PrefsStorage> {
  private final AppModule module;

  private final Provider<SharedPrefsStorage> sharedPrefsStorageProvider;

  public ProvidePrefHelperFactory(AppModule module,
      Provider<SharedPrefsStorage> sharedPrefsStorageProvider) {
    this.module = module;
    this.sharedPrefsStorageProvider = sharedPrefsStorageProvider;
  }

  @Override
  public PrefsStorage get() {
    // The SharedPrefsStorage provider is asked again on each call, and no result is kept in this
    // factory.
    return proxyProvidePrefHelper(module, sharedPrefsStorageProvider.get());
  }

  public static ProvidePrefHelperFactory create(AppModule module,
      Provider<SharedPrefsStorage> sharedPrefsStorageProvider) {
    return new ProvidePrefHelperFactory(module, sharedPrefsStorageProvider);
  }

  /**
   * Static entry point that needs no factory instance; get() calls it with the SharedPrefsStorage
   * it has just obtained.
   */
  public static PrefsStorage proxyProvidePrefHelper(AppModule instance,
      SharedPrefsStorage sharedPrefsStorage) {
    // If providePrefHelper returns null, this throws a NullPointerException with the given
    // message.
    return Preconditions.checkNotNull(instance.providePrefHelper(sharedPrefsStorage), "Cannot return null from a non-@Nullable @Provides method");
  }
}
