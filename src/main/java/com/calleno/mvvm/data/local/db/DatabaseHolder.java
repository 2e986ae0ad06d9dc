/*
 * Keeps the AppDatabase handed to its constructor as a DatabaseSource.
 */
package com.calleno.mvvm.data.local.db;

public class DatabaseHolder implements DatabaseSource
{
    private final AppDatabase database;

    public DatabaseHolder(AppDatabase database) {
        this.database = database;
    }
}
