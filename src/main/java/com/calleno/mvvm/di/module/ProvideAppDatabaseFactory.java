/*
 * Adapts AppModule.provideAppDatabase to a Factory: get() pulls a name and a Context from its two
 * providers and passes them through the static proxy to the module method.
 */
package com.calleno.mvvm.di.module;

import android.content.Context;

import com.calleno.mvvm.data.local.db.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideAppDatabaseFactory implements Factory<AppDatabase> {
  private final AppModule module;

  private final Provider<String> nameProvider;

  private final Provider<Context> contextProvider;

  public ProvideAppDatabaseFactory(AppModule module, Provider<String> nameProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.nameProvider = nameProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    // Both providers are resolved again and the module is called again on every call, so each
    // get() builds a new Room database object.
    return proxyProvideAppDatabase(module, nameProvider.get(), contextProvider.get());
  }

  public static ProvideAppDatabaseFactory create(AppModule module,
      Provider<String> nameProvider, Provider<Context> contextProvider) {
    return new ProvideAppDatabaseFactory(module, nameProvider, contextProvider);
  }

  public static AppDatabase proxyProvideAppDatabase(AppModule instance, String name,
      Context context) {
    // A null result from the module throws NullPointerException with this message instead of
    // reaching the caller.
    return Preconditions.checkNotNull(instance.provideAppDatabase(name, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
