package app.media.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.model.EffectItem;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

import q0.E_2;
import q0.d0_2;

/**
 * Lists EffectItem entries. Clicking a row opens the download dialog through ItemClickListener
 * action 0, which fills the dialog fields below.
 */
public final class EffectAdapter extends E_2 {
    public ArrayList items;
    public AppCompatTextView downloadButton;
    public AppCompatTextView applyButton;
    public GifImageView gifView;
    public Activity activity;
    public Dialog dialog;
    public TextView titleView;
    public TextView descriptionView;
    /**
     * Read by DownloadTask after every chunk; false stops the download and deletes the file
     * afterwards.
     */
    public boolean downloading;
    public EffectItem selectedItem;
    public int selectedIndex;

    @Override
    public final long b(int i) {
        return 0L;
    }

    @Override
    public final int a() {
        return this.items.size();
    }

    @Override
    public final void f(d0_2 viewHolder, int i) {
        EffectHolder holder = (EffectHolder) viewHolder;
        EffectItem effectItem = (EffectItem) this.items.get(i);
        O0.l_2 requestManager = com.bumptech.glide.a_2.f(this.activity.getApplicationContext());
        // thumbnail is loaded as a bitmap
        new O0.j_2(requestManager.f, requestManager, Bitmap.class, requestManager.g).a(O0.l_2.p).B(effectItem.thumbnail).z(holder.thumbnail);
        holder.nameView.setText(effectItem.name);
        // Position i and the item are captured when the row is bound.
        holder.a.setOnClickListener(new ItemClickListener(this, i, effectItem, 0));
    }

    @Override
    public final d0_2 h(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131492914, viewGroup, false);
        EffectHolder holder = new EffectHolder(view);
        holder.thumbnail = (ImageView) view.findViewById(2131296476);
        holder.nameView = (TextView) view.findViewById(2131296543);
        view.setTag(holder);
        return holder;
    }
}
