package com.norvera.favourite;

import actions.BackgroundProvider;
import actions.ClickListener;

import O0.b_2;
import O0.c_2;

import app.media.ui.CategoryAdapter;

import app.elderex.favourite.FavoriteDao;
import app.elderex.favourite.FavoriteElderexModel;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvera.R;

import g.g_2;

import java.util.ArrayList;

import r0.q_2;
import r0.t_2;

/**
 * Screen listing the saved favourites from the local database, reloaded each time it comes to the
 * foreground.
 */
public class FavoriteElderexActivity extends g_2 {


    public RecyclerView recyclerView;
    public FavoriteDao dao;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorite_elderex_layout);

        ((ImageView) findViewById(R.id.back)).setOnClickListener(new ClickListener(this, 4));

        recyclerView = findViewById(R.id.recycler_view);

        // Kept for the adapter; loadFavorites fetches its own DAO through the application context.
        dao = FavoriteElderexDatabase.getInstance(this).favoriteDao();

    }


    @Override
    public final void onResume() {
        super.onResume();
        // Rebuilding here rather than in onCreate picks up favourites added or removed while this
        // screen was in the background.
        loadFavorites();
    }

    public static final int VISIBLE_FLAG = 0;

    /**
     * Reads every favorite_elderex row synchronously on the calling thread, which is the main
     * thread here; this relies on the builder allowing main-thread queries.
     */
    public final void loadFavorites() {
        FavoriteDao favoriteDao = FavoriteElderexDatabase.getInstance(getApplicationContext()).favoriteDao();
        t_2 query = t_2.H(0, "SELECT * FROM favorite_elderex");
        q_2 database = (q_2) favoriteDao.database;
        database.assertNotSuspendingTransaction();
        Cursor cursor = c_2.M(database, query, false);
        ArrayList<FavoriteElderexModel> favoriteList;
        try {
            // Column indexes are resolved by name once, before the loop; each name must match the
            // table column exactly.
            int msgIndex = b_2.m(cursor, "msg");
            int idIndex = b_2.m(cursor, "id");
            int uniqueIdIndex = b_2.m(cursor, "id_uniuq");
            int colorIdIndex = b_2.m(cursor, "color_id");
            favoriteList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // msg and id may be NULL and are passed on as null.
                String msg = cursor.isNull(msgIndex) ? null : cursor.getString(msgIndex);
                String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                int colorId = cursor.getInt(colorIdIndex);
                FavoriteElderexModel model = new FavoriteElderexModel(id, colorId, msg);
                model.uniqueId = cursor.getInt(uniqueIdIndex);
                favoriteList.add(model);
            }
        } finally {
            // Runs even if reading a row throws, so the cursor is never left open.
            cursor.close();
            query.Q();
        }
        // A new layout manager and adapter on every load, so scroll position is not kept across
        // resumes.
        recyclerView.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.VERTICAL));

        CategoryAdapter adapter = new CategoryAdapter(this, dao, favoriteList, new BackgroundProvider(this, 7));
        recyclerView.setAdapter(adapter);

        LinearLayoutCompat emptyText = findViewById(R.id.empty_text);
        // The empty-state view shows only when no rows came back.
        if (!favoriteList.isEmpty()) {
            emptyText.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
        }
    }
}
