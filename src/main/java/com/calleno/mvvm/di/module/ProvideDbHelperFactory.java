/*
 * Exposes the DatabaseHolder from its provider as a DatabaseSource: get() fetches it and passes it
 * through AppModule.provideDbHelper, which returns that same object.
 */
package com.calleno.mvvm.di.module;

import com.calleno.mvvm.data.local.db.DatabaseHolder;
import com.calleno.mvvm.data.local.db.DatabaseSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideDbHelperFactory implements Factory<DatabaseSource> {
  private final AppModule module;

  private final Provider<DatabaseHolder> dbProvider;

  public ProvideDbHelperFactory(AppModule module, Provider<DatabaseHolder> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public DatabaseSource get() {
    // The provider is asked again on every get(), so whether callers share one holder depends on
    // that provider.
    return proxyProvideDbHelper(module, dbProvider.get());
  }

  public static ProvideDbHelperFactory create(AppModule module,
      Provider<DatabaseHolder> dbProvider) {
    return new ProvideDbHelperFactory(module, dbProvider);
  }

  public static DatabaseSource proxyProvideDbHelper(AppModule instance, DatabaseHolder db) {
    // A null from the module throws NullPointerException with this message rather than being
    // returned.
    return Preconditions.checkNotNull(instance.provideDbHelper(db), "Cannot return null from a non-@Nullable @Provides method");
  }
}
