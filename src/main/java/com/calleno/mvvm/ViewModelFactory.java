/*
 * Builds view models by reflection. For the requested class it finds a public constructor taking
 * DataManager and SchedulerProvider, and calls it with the two instances held here. Screens pass
 * this factory to ViewModelProvider.
 */
package com.calleno.mvvm;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calleno.mvvm.session.DataManager;
import com.calleno.mvvm.utils.rx.SchedulerProvider;

// Creates every view model of the screens with the data manager and the scheduler provider.
public class ViewModelFactory implements ViewModelProvider.Factory {

    private final DataManager dataManager;
    private final SchedulerProvider schedulerProvider;

    public ViewModelFactory(DataManager dataManager, SchedulerProvider schedulerProvider) {
        this.dataManager = dataManager;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        try {
            return modelClass.getConstructor(DataManager.class, SchedulerProvider.class)
                    .newInstance(dataManager, schedulerProvider);
        } catch (ReflectiveOperationException e) {
            // A class without that public constructor, an abstract class, or a constructor that
            // throws all end here with the class name in the message.
            throw new IllegalArgumentException("Unknown view model " + modelClass.getName(), e);
        }
    }
}
