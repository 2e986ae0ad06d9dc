/*
 * Dagger factory that builds a new SharedPrefsStorage on each get() from a provided Context and
 * preferences name. The name decides which preferences file backs the session. create wraps the
 * two providers, and newInstance builds directly from plain values.
 */
package com.calleno.mvvm.data.prefs;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedPrefsStorageFactory implements Factory<SharedPrefsStorage> {
    private final Provider<Context> contextProvider;
    private final Provider<String> prefNameProvider;

    public SharedPrefsStorageFactory(Provider<Context> contextProvider, Provider<String> prefNameProvider) {
        this.contextProvider = contextProvider;
        this.prefNameProvider = prefNameProvider;
    }

    public static SharedPrefsStorageFactory create(Provider<Context> contextProvider, Provider<String> prefNameProvider) {
        return new SharedPrefsStorageFactory(contextProvider, prefNameProvider);
    }

    public static SharedPrefsStorage newInstance(Context context, String prefName) {
        return new SharedPrefsStorage(context, prefName);
    }

    @Override
    public SharedPrefsStorage get() {
        return newInstance(contextProvider.get(), prefNameProvider.get());
    }
}
