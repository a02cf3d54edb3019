/*
 * Room database with the single Sounds table, stored in the file sounds.db and reached through one
 * process-wide instance from getInstance and its SoundDao.
 */
package com.selmedex.meowbutton.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = {Sounds.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase
{
    private static AppDatabase instance;

    public abstract SoundDao soundDao();

    // synchronized keeps two threads from building two databases, and the application context
    // keeps the instance from holding onto an activity.
    public static synchronized AppDatabase getInstance(Context context)
    {
        if (instance == null)
        {
            // the screens call the database on the main thread
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "sounds.db")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }
}
