/*
 * Holds one wish row's text and layout views; the constructor only passes the item view to
 * RecyclerBaseHolder, so these fields stay null until set elsewhere.
 */
package app.wish;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.recycler.RecyclerBaseHolder;

public final class WishViewHolder extends RecyclerBaseHolder {
    public TextView countText;
    public TextView titleText;
    public TextView subtitleText;
    public RelativeLayout shareLayout;
    public RelativeLayout contentLayout;

    public WishViewHolder(View itemView) {
        super(itemView);
    }
}
