package com.norvera.favourite;

import app.elderex.favourite.FavoriteDao;

import android.content.Context;

import e4.b_2;

import r0.n_2;
import r0.q_2;

public abstract class FavoriteElderexDatabase extends q_2 {

    public abstract FavoriteDao favoriteDao();

    public static FavoriteElderexDatabase instance;

    /**
     * Returns the one shared instance and builds it on the first call. Only the first caller's
     * context is used; later contexts are ignored.
     */
    public static FavoriteElderexDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (FavoriteElderexDatabase.class) {
                n_2 builder = b_2.o(context, FavoriteElderexDatabase.class, "MARRIAGE_DATABASE");
                // allows queries on the main thread
                builder.j = true;
                instance = (FavoriteElderexDatabase) builder.b();
            }
        }
        return instance;
    }
}
