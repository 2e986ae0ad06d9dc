/*
 * Supplies a Context by taking the Application from its provider on each get() call and passing it
 * to AppModule.provideContext.
 */
package com.calleno.mvvm.di.module;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideContextFactory implements Factory<Context> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public ProvideContextFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    // The Application provider is asked again on every call, and nothing is cached in this
    // factory.
    return proxyProvideContext(module, applicationProvider.get());
  }

  public static ProvideContextFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new ProvideContextFactory(module, applicationProvider);
  }

  public static Context proxyProvideContext(AppModule instance, Application application) {
    // If provideContext returns null, a NullPointerException with this message is thrown instead
    // of the null being passed on.
    return Preconditions.checkNotNull(instance.provideContext(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
