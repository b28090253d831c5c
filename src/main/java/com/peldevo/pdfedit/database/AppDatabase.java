/*
 * Declares the Room database for DbRecord rows, stored in the file ImagesToPdfDB.db, and hands out
 * one lazily built instance per process along with its DbRecordDao.
 */
package com.peldevo.pdfedit.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import data.local.app.db.DbRecord;
import data.local.app.db.DbRecordDao;

/**
 * Any change to DbRecord needs a higher version and a migration.
 */
@Database(entities = DbRecord.class, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    /**
     * Volatile lets other threads see the instance only once it is fully built.
     */
    public static volatile AppDatabase instance;

    public static AppDatabase getInstance(Context context){
        if (instance == null){
            synchronized (AppDatabase.class) {
                // Rechecking inside the lock stops two threads that both saw null from building
                // two databases.
                if (instance == null)
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                            AppDatabase.class,"ImagesToPdfDB.db")
                            .build();
            }
        }
        return instance;
    }
    public abstract DbRecordDao getDao();
}
