/*
 * Declares an injector that fills a CalleNoApp, plus a chained factory that takes the Application
 * before build() creates the injector.
 */
package com.calleno.mvvm.di;

import android.app.Application;

import com.calleno.mvvm.CalleNoApp;

public interface ApplicationComponent {
    void inject(CalleNoApp app);

    interface Factory {
        Factory setApplication(Application application);

        ApplicationComponent build();
    }
}
