/*
 * Lists the stored favorites in a vertical RecyclerView and shows a placeholder when there are
 * none. onCreate wires the back button, finds the list view and takes the DAO from the shared
 * FavoriteElderexDatabase. loadFavorites reads every favorite_elderex row through a raw Room query
 * into FavoriteElderexModel objects, then installs a new adapter and sets the placeholder's
 * visibility. loadFavorites uses the recyclerView and dao fields, so it must only run after
 * onCreate has set them; onResume satisfies this.
 */
package com.norvera.favourite;

import providers.BackgroundProvider;
import actions.ClickListener;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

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

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public class FavoriteElderexActivity extends AppCompatActivity {


    public RecyclerView recyclerView;
    public FavoriteDao dao;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorite_elderex_layout);

        ((ImageView) findViewById(R.id.back)).setOnClickListener(new ClickListener(this, 4));

        recyclerView = findViewById(R.id.recycler_view);

        // This DAO is later handed to the adapter in loadFavorites, alongside the rows read
        // through a separately fetched DAO.
        dao = FavoriteElderexDatabase.getInstance(this).favoriteDao();

    }


    @Override
    public final void onResume() {
        super.onResume();
        // Reloading on every resume rebuilds the list from the table's current rows each time the
        // activity returns to the foreground.
        loadFavorites();
    }

    public static final int VISIBLE_FLAG = 0;

    /**
     * Reads every favorite_elderex row synchronously on the calling thread, which is the main
     * thread here; this relies on the builder allowing main-thread queries.
     */
    public final void loadFavorites() {
        FavoriteDao favoriteDao = FavoriteElderexDatabase.getInstance(getApplicationContext()).favoriteDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM favorite_elderex", 0);
        RoomDatabase database = (RoomDatabase) favoriteDao.database;
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        ArrayList<FavoriteElderexModel> favoriteList;
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent, so a
            // schema mismatch fails before any row is read, and the finally block still closes the
            // cursor.
            int msgIndex = CursorUtil.getColumnIndexOrThrow(cursor, "msg");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int uniqueIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id_uniuq");
            int colorIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color_id");
            // The list is pre-sized to the cursor's row count, so a table with zero rows yields an
            // empty list and the loop never runs.
            favoriteList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // SQL NULL in the text columns is kept as a Java null rather than read as a
                // string.
                String msg = cursor.isNull(msgIndex) ? null : cursor.getString(msgIndex);
                String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                int colorId = cursor.getInt(colorIdIndex);
                FavoriteElderexModel model = new FavoriteElderexModel(id, colorId, msg);
                // uniqueId is not a constructor argument, so it is assigned after the model is
                // built.
                model.uniqueId = cursor.getInt(uniqueIdIndex);
                favoriteList.add(model);
            }
        } finally {
            // The cursor is closed and the query is released on both the normal path and the
            // exception path.
            cursor.close();
            query.release();
        }
        // A fresh layout manager and adapter replace the previous ones on every load.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        CategoryAdapter adapter = new CategoryAdapter(this, dao, favoriteList, new BackgroundProvider(this, 7));
        recyclerView.setAdapter(adapter);

        LinearLayoutCompat emptyText = findViewById(R.id.empty_text);
        // The placeholder is hidden whenever at least one row was read and shown only for an empty
        // table.
        if (!favoriteList.isEmpty()) {
            emptyText.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
        }
    }
}
