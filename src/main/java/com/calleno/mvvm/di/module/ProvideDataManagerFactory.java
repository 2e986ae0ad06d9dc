package com.calleno.mvvm.di.module;

import com.calleno.mvvm.data.AppDataManager;
import com.calleno.mvvm.data.DataManager;

import com.calleno.mvvm.di.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideDataManagerFactory implements Factory<DataManager> {
  private final AppModule module;

  private final Provider<AppDataManager> dataProvider;

  public ProvideDataManagerFactory(AppModule module, Provider<AppDataManager> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  @Override
  public DataManager get() {
    return proxyProvideDataManager(module, dataProvider.get());
  }

  public static ProvideDataManagerFactory create(AppModule module,
      Provider<AppDataManager> dataProvider) {
    return new ProvideDataManagerFactory(module, dataProvider);
  }

  public static DataManager proxyProvideDataManager(AppModule instance, AppDataManager data) {
    return Preconditions.checkNotNull(instance.provideDataManager(data), "Cannot return null from a non-@Nullable @Provides method");
  }
}
