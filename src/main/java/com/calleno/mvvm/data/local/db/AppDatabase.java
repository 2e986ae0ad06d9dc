/*
 * Abstract Room database base class; it declares no DAO accessors.
 */
package com.calleno.mvvm.data.local.db;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {

}
