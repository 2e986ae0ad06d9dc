/*
 * Dagger factory for ViewModelFactory. It holds providers for the data manager and the scheduler
 * provider. create wraps those providers, and newInstance builds a factory directly from two
 * instances.
 */
package com.calleno.mvvm;

import com.calleno.mvvm.session.DataManager;
import com.calleno.mvvm.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ViewModelFactory_Factory implements Factory<ViewModelFactory> {
    private final Provider<DataManager> dataManager;

    private final Provider<SchedulerProvider> schedulerProvider;

    public ViewModelFactory_Factory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProviderProvider) {
        this.dataManager = dataManagerProvider;
        this.schedulerProvider = schedulerProviderProvider;
    }

    public static ViewModelFactory_Factory create(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProviderProvider) {
        return new ViewModelFactory_Factory(dataManagerProvider, schedulerProviderProvider);
    }

    public static ViewModelFactory newInstance(DataManager dataManager, SchedulerProvider schedulerProvider) {
        return new ViewModelFactory(dataManager, schedulerProvider);
    }

    @Override
    public ViewModelFactory get() {
        // Both providers are read at each call, so every get() builds a new ViewModelFactory from
        // whatever instances the providers yield at that moment.
        return newInstance(this.dataManager.get(), this.schedulerProvider.get());
    }
}
