/*
 * Static setters that store the dispatching injector and the font configuration into CalleNoApp's
 * package-private fields. Both must run before CalleNoApp.onCreate reads calligraphyConfig or
 * androidInjector() is asked for the injector.
 */
package com.calleno.mvvm;

import dagger.android.DispatchingAndroidInjector;
import io.github.inflationx.calligraphy3.CalligraphyConfig;

public final class CalleNoAppInjector {

    public static void injectDispatchingAndroidInjector(CalleNoApp instance, DispatchingAndroidInjector<Object> injector) {
        instance.dispatchingAndroidInjector = injector;
    }

    public static void injectCalligraphyConfig(CalleNoApp instance, CalligraphyConfig calligraphyConfig) {
        instance.calligraphyConfig = calligraphyConfig;
    }
}
