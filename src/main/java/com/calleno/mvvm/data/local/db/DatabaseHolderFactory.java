/*
 * Dagger factory that builds a DatabaseHolder from an AppDatabase supplied by an injected
 * provider.
 */
package com.calleno.mvvm.data.local.db;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatabaseHolderFactory implements Factory<DatabaseHolder> {
    private final Provider<AppDatabase> database;

    public DatabaseHolderFactory(Provider<AppDatabase> databaseProvider) {
        this.database = databaseProvider;
    }

    public static DatabaseHolderFactory create(Provider<AppDatabase> databaseProvider) {
        return new DatabaseHolderFactory(databaseProvider);
    }

    /**
     * Builds a holder straight from a database, without going through the provider.
     */
    public static DatabaseHolder newInstance(AppDatabase appDatabase) {
        return new DatabaseHolder(appDatabase);
    }

    @Override
    public DatabaseHolder get() {
        // Each call asks the provider for a database and returns a new holder; nothing is cached
        // here.
        return newInstance(this.database.get());
    }
}
