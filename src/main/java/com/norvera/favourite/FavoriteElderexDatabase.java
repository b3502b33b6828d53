/*
 * Keeps one process-wide Room database named MARRIAGE_DATABASE, built on the first getInstance
 * call and returned unchanged on later calls. favoriteDao() gives access to its favorite rows.
 * Main-thread queries are enabled so that the favorites screen can read synchronously on the UI
 * thread.
 */
package com.norvera.favourite;

import app.elderex.favourite.FavoriteDao;

import android.content.Context;

import androidx.room.Room;

import androidx.room.RoomDatabase;

public abstract class FavoriteElderexDatabase extends RoomDatabase {

    public abstract FavoriteDao favoriteDao();

    public static FavoriteElderexDatabase instance;

    public static FavoriteElderexDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (FavoriteElderexDatabase.class) {
                RoomDatabase.Builder<FavoriteElderexDatabase> builder = Room.databaseBuilder(context, FavoriteElderexDatabase.class, "MARRIAGE_DATABASE");
                // allows queries on the main thread
                builder.allowMainThreadQueries();
                instance = builder.build();
            }
        }
        return instance;
    }
}
