/*
 * Exposes the SessionManager from its provider as a DataManager: get() fetches it and passes it
 * through AppModule.provideDataManager, which returns that same object.
 */
package com.calleno.mvvm.di.module;

import com.calleno.mvvm.session.DataManager;
import com.calleno.mvvm.session.SessionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideDataManagerFactory implements Factory<DataManager> {
  private final AppModule module;

  private final Provider<SessionManager> dataProvider;

  public ProvideDataManagerFactory(AppModule module, Provider<SessionManager> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  @Override
  public DataManager get() {
    // The provider is asked again on every get(), so whether callers share one instance depends
    // entirely on that provider.
    return proxyProvideDataManager(module, dataProvider.get());
  }

  public static ProvideDataManagerFactory create(AppModule module,
      Provider<SessionManager> dataProvider) {
    return new ProvideDataManagerFactory(module, dataProvider);
  }

  public static DataManager proxyProvideDataManager(AppModule instance, SessionManager data) {
    // A null from the module throws NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(instance.provideDataManager(data), "Cannot return null from a non-@Nullable @Provides method");
  }
}
