package com.calleno.mvvm;

import android.app.Application;

import com.calleno.mvvm.di.DaggerAppComponent;
import com.facebook.FacebookSdk;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;
import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

// The application: builds the object graph, which injects the screens, and sets up the fonts and the
// Facebook SDK the login screen uses.
public class CalleNoApp extends Application implements HasAndroidInjector {

    DispatchingAndroidInjector<Object> dispatchingAndroidInjector;

    CalligraphyConfig calligraphyConfig;

    @Override
    public void onCreate() {
        super.onCreate();
        DaggerAppComponent.builder().setApplication(this).build().inject(this);
        ViewPump.init(ViewPump.builder().addInterceptor(new CalligraphyInterceptor(calligraphyConfig)).build());
        FacebookSdk.sdkInitialize(this);
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return dispatchingAndroidInjector;
    }
}
