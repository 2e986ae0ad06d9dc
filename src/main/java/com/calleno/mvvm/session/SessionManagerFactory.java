/*
 * Dagger factory that builds a SessionManager from five providers. create stores the providers.
 * Each call to get resolves every provider and builds through newInstance, so it returns a new
 * SessionManager, and that constructor sets the API base URL again.
 */
package com.calleno.mvvm.session;

import android.content.Context;

import com.calleno.mvvm.data.local.db.DatabaseSource;
import com.calleno.mvvm.data.api.MusigApi;
import com.calleno.mvvm.data.prefs.PrefsStorage;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionManagerFactory implements Factory<SessionManager> {
    private final Provider<Context> context;
    
    private final Provider<DatabaseSource> databaseSource;
    
    private final Provider<PrefsStorage> preferences;
    
    private final Provider<MusigApi> musigApi;
    
    private final Provider<Gson> gson;
    
    public SessionManagerFactory(Provider<Context> contextProvider, Provider<DatabaseSource> databaseSourceProvider, Provider<PrefsStorage> preferencesProvider, Provider<MusigApi> musigApiProvider, Provider<Gson> gsonProvider) {
        this.context = contextProvider;
        this.databaseSource = databaseSourceProvider;
        this.preferences = preferencesProvider;
        this.musigApi = musigApiProvider;
        this.gson = gsonProvider;
    }
    
    public static SessionManagerFactory create(Provider<Context> contextProvider, Provider<DatabaseSource> databaseSourceProvider, Provider<PrefsStorage> preferencesProvider, Provider<MusigApi> musigApiProvider, Provider<Gson> gsonProvider) {
        return new SessionManagerFactory(contextProvider, databaseSourceProvider, preferencesProvider, musigApiProvider, gsonProvider);
    }
    
    /**
     * Builds straight from ready values without using providers. Arguments go to the
     * SessionManager constructor in the same order.
     */
    public static SessionManager newInstance(Context context, DatabaseSource databaseSource, PrefsStorage prefsStorage, MusigApi musigApi, Gson gson) {
        return new SessionManager(context, databaseSource, prefsStorage, musigApi, gson);
    }
    
    @Override
    public SessionManager get() {
        // The providers are resolved in constructor parameter order on each call, and the factory
        // keeps no instance between calls.
        return newInstance(this.context.get(), this.databaseSource.get(), this.preferences.get(), this.musigApi.get(), this.gson.get());
    }
}
