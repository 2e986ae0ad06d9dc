/*
 * Room database implementation with an empty schema. The open helper's delegate creates, drops and
 * checks nothing. On open, it only records the connection and starts the invalidation tracker.
 * createOpenHelper wraps that delegate in a RoomOpenHelper and builds the SQLite helper from the
 * configuration's factory, context and name.
 */
package com.calleno.mvvm.data.local.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

// What Room's compiler generates for AppDatabase (no compiler runs here): version 1, no entities, so no
// tables. Room.databaseBuilder finds this class by its name.
public final class AppDatabase_Impl extends AppDatabase {

    /**
     * Passed as both the identity hash and the legacy hash. RoomOpenHelper compares it with the
     * hash stored in the database file and refuses to open on a mismatch, so it has to change
     * whenever the schema does.
     */
    private static final String IDENTITY_HASH = "d41d8cd98f00b204e9800998ecf8427e";

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            protected void createAllTables(SupportSQLiteDatabase db) {
            }

            @Override
            protected void dropAllTables(SupportSQLiteDatabase db) {
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            protected void onOpen(SupportSQLiteDatabase db) {
                // Storing the open connection before starting the tracker gives RoomDatabase and
                // the tracker the same live database to work through.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(openCallback)
                .build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No table names are passed, so the tracker has no tables to watch.
        return new InvalidationTracker(this);
    }

    @Override
    public void clearAllTables() {
        // there are no tables
    }
}
