/*
 * Checks the DAO for the current favourite state on each click, without reading the drawable, then
 * deletes or inserts the entry and updates the star to match. An insert stores the key, the
 * adapter's color resource and the entry text as a FavoriteElderexModel.
 */
package app.media.ui;

import com.norvera.R;

import app.model.ShayariEntry;
import com.norvera.favourite.FavoriteElderexDatabase;
import app.elderex.favourite.FavoriteDao;
import app.elderex.favourite.FavoriteElderexInsertAdapter;
import app.elderex.favourite.FavoriteElderexModel;

import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Toggles the favourite state of one row. The key is the adapter's category plus the entry id, the
 * same key ElderexListAdapter builds when binding.
 */
public final class FavoriteClickListener implements View.OnClickListener {
    public final ElderexListAdapter adapter;
    public final int position;
    public final ElderexViewHolder holder;

    public FavoriteClickListener(ElderexListAdapter adapter, int position, ElderexViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        ElderexListAdapter adapter = this.adapter;
        String category = adapter.category;
        ArrayList items = adapter.items;
        int position = this.position;
        // Both branches rebuild this key with a StringBuilder, and the result is the same string
        // as here.
        String key = category + ((ShayariEntry) items.get(position)).id;
        FavoriteDao favorites = adapter.favorites;
        boolean favorite = favorites.isFavorite(key);
        ElderexViewHolder holder = this.holder;
        ImageView icon;
        int imageRes;
        if (favorite) {
            favorites.deleteById(new StringBuilder().append(category).append(((ShayariEntry) items.get(position)).id).toString());
            icon = holder.favoriteIcon;
            imageRes = R.drawable.ic_fav_unselected;
        } else {
            String newKey = new StringBuilder().append(category).append(((ShayariEntry) items.get(position)).id).toString();
            String text = ((ShayariEntry) items.get(position)).text;
            int colorRes = adapter.colorRes;
            FavoriteElderexModel model = new FavoriteElderexModel(newKey, colorRes, text);
            // The insert runs in a transaction on the DAO's database. setTransactionSuccessful is
            // reached only if insert returns, and endTransaction always runs in the finally block,
            // so a failed insert is rolled back and its exception leaves the star unchanged.
            FavoriteElderexDatabase database = (FavoriteElderexDatabase) favorites.database;
            database.assertNotSuspendingTransaction();
            database.beginTransaction();
            try {
                ((FavoriteElderexInsertAdapter) favorites.insertAdapter).insert(model);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            icon = holder.favoriteIcon;
            imageRes = R.drawable.ic_fav_selected;
        }
        // The drawable is set only after the database call has returned, so on a normal return the
        // star matches what is stored.
        icon.setImageResource(imageRes);
    }
}
