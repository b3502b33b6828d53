package app.media.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.recycler.RecyclerBaseHolder;

/**
 * Row holder for ElderexListAdapter. It uses the same layout and view IDs as
 * FavoriteElderexViewHolder in CategoryAdapter, and its fields stay null until onCreateViewHolder
 * assigns them.
 */
public final class ElderexViewHolder extends RecyclerBaseHolder {
    public TextView textView;
    public ImageView iconView;
    public ImageView colorIconA;
    public TextView colorTextA;
    public ImageView colorIconB;
    public TextView colorTextB;
    public ImageView colorIconC;
    public TextView colorTextC;
    public LinearLayout shareButton;
    public LinearLayoutCompat copyButton;
    public LinearLayoutCompat editButton;
    public LinearLayoutCompat speakButton;
    public ImageView colorIconD;
    public ImageView colorIconE;
    public ImageView favoriteIcon;

    public ElderexViewHolder(View view) {
        super(view);
    }
}
