/*
 * Holds the views of one favourites row: its layout containers, text views and action icons. The
 * constructor leaves every field null and only passes the row view to RecyclerBaseHolder, so the
 * fields must be assigned before the holder is bound or clicked.
 */
package app.elderex.favourite;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.recycler.RecyclerBaseHolder;

public final class FavoriteElderexViewHolder extends RecyclerBaseHolder {
    public LinearLayoutCompat actionsLayout;
    public LinearLayoutCompat shareLayout;
    public LinearLayoutCompat deleteLayout;
    public LinearLayout colorLayout;
    public TextView messageText;
    public TextView idText;
    public ImageView copyIcon;
    public ImageView shareIcon;
    public ImageView deleteIcon;
    public ImageView speakIcon;
    public ImageView editIcon;

    public FavoriteElderexViewHolder(View view) {
        super(view);
    }
}
