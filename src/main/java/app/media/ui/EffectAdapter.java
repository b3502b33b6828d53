/*
 * Shows store effects as thumbnail-and-name rows and holds the state of the single download dialog
 * that a row click opens. Binding loads each thumbnail through Glide and attaches an
 * ItemClickListener with action 0. That listener fills the dialog, view and selection fields below
 * and starts a DownloadTask, which reads and updates those fields while it runs.
 */
package app.media.ui;

import com.norvera.R;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import app.model.ThemeStoreItem;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

import app.recycler.RecyclerBaseAdapter;
import app.recycler.RecyclerBaseHolder;

/**
 * Lists ThemeStoreItem entries. Clicking a row opens the download dialog through ItemClickListener
 * action 0, which fills the dialog fields below.
 */
public final class EffectAdapter extends RecyclerBaseAdapter {
    /**
     * Raw list; each element is cast to ThemeStoreItem when bound.
     */
    public ArrayList items;
    public AppCompatTextView downloadButton;
    public AppCompatTextView applyButton;
    public GifImageView gifView;
    public Activity activity;
    public Dialog dialog;
    public TextView titleView;
    public TextView descriptionView;
    /**
     * Shared with DownloadTask: the copy loop stops once this is false, and onPostExecute uses it
     * to tell a finished download from a stopped one.
     */
    public boolean downloading;
    public ThemeStoreItem selectedItem;
    /**
     * Set to the clicked row's position, then used to read the name shown in the dialog.
     */
    public int selectedIndex;

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0.
        return 0L;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerBaseHolder viewHolder, int position) {
        EffectHolder holder = (EffectHolder) viewHolder;
        ThemeStoreItem storeItem = (ThemeStoreItem) this.items.get(position);
        // Glide is tied to the application context, so these loads follow the application's
        // lifecycle rather than the activity's.
        RequestManager requestManager = Glide.with(this.activity.getApplicationContext());
        // thumbnail is loaded as a bitmap
        requestManager.asBitmap().load(storeItem.thumbnail).into(holder.thumbnail);
        holder.nameView.setText(storeItem.name);
        // The position and the item are captured when the row is bound.
        holder.itemView.setOnClickListener(new ItemClickListener(this, position, storeItem, 0));
    }

    @Override
    public final RecyclerBaseHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_effect, viewGroup, false);
        EffectHolder holder = new EffectHolder(view);
        holder.thumbnail = (ImageView) view.findViewById(R.id.ivEffectThumb);
        holder.nameView = (TextView) view.findViewById(R.id.tvItemName);
        view.setTag(holder);
        return holder;
    }
}
