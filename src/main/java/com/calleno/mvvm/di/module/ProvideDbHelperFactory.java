package com.calleno.mvvm.di.module;

import com.calleno.mvvm.data.local.db.AppDbHelper;
import com.calleno.mvvm.data.local.db.DbHelper;

import com.calleno.mvvm.di.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideDbHelperFactory implements Factory<DbHelper> {
  private final AppModule module;

  private final Provider<AppDbHelper> dbProvider;

  public ProvideDbHelperFactory(AppModule module, Provider<AppDbHelper> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public DbHelper get() {
    return proxyProvideDbHelper(module, dbProvider.get());
  }

  public static ProvideDbHelperFactory create(AppModule module,
      Provider<AppDbHelper> dbProvider) {
    return new ProvideDbHelperFactory(module, dbProvider);
  }

  public static DbHelper proxyProvideDbHelper(AppModule instance, AppDbHelper db) {
    return Preconditions.checkNotNull(instance.provideDbHelper(db), "Cannot return null from a non-@Nullable @Provides method");
  }
}
