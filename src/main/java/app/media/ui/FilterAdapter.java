/*
 * Lists frame thumbnails from a fixed table of drawable ids and marks the selected one with a
 * check image. Position 0 holds -1 and shows frame_1 from resources; every other position is
 * loaded by its id through Glide. The host activity must implement SelectionListener. Each
 * thumbnail click goes to a ViewClickListener with action 1 carrying the position.
 */
package app.media.ui;

import com.norvera.R;

import app.ui.ViewClickListener;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.recycler.RecyclerBaseAdapter;
import app.recycler.RecyclerBaseHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.RequestManager;

public final class FilterAdapter extends RecyclerBaseAdapter {
    public final Activity activity;
    public final SelectionListener listener;
    // -1 marks the "no filter" entry
    public final int[] iconIds = {-1, R.drawable.frame_2, R.drawable.frame_3, R.drawable.frame_4, R.drawable.frame_5, R.drawable.frame_6, R.drawable.frame_7, R.drawable.frame_8, R.drawable.frame_9, R.drawable.frame_10, R.drawable.frame_11, R.drawable.frame_12, R.drawable.frame_13, R.drawable.frame_14, R.drawable.frame_15, R.drawable.frame_16, R.drawable.frame_17, R.drawable.frame_18, R.drawable.frame_19, R.drawable.frame_20, R.drawable.frame_21, R.drawable.frame_22, R.drawable.frame_23};
    /**
     * Position that shows the check mark; it starts at 0, the no-filter entry.
     */
    public int selectedIndex;
    // frames the editor has used: drawable id -> 1
    public final android.util.SparseArray<Integer> frameState = new android.util.SparseArray<>();

    public FilterAdapter(Activity activity) {
        this.activity = activity;
        // The cast throws ClassCastException at construction if the activity does not implement
        // SelectionListener.
        this.listener = (SelectionListener) activity;
    }

    @Override
    public final int getItemCount() {
        // 23 entries: the no-filter entry plus frames 2 to 23.
        return this.iconIds.length;
    }

    @Override
    public final RecyclerBaseHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_frame, viewGroup, false);
        IconHolder holder = new IconHolder(view);
        holder.thumbnail = (ImageView) view.findViewById(R.id.ivFrameThumb);
        holder.checkMark = (ImageView) view.findViewById(R.id.ivFrameCheck);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerBaseHolder viewHolder, int position) {
        RequestBuilder<Drawable> builder;
        IconHolder holder = (IconHolder) viewHolder;
        // Holders are reused, so the check mark is hidden first and shown again only for
        // selectedIndex. Without this step, a recycled row could keep an old check.
        holder.checkMark.setVisibility(View.GONE);
        int iconId = this.iconIds[position];
        Activity activity = this.activity;
        if (iconId == -1) {
            RequestManager requestManager = Glide.with(activity.getApplicationContext());
            // frame_1 is read from resources on the calling thread and the drawable is then handed
            // to Glide.
            Drawable drawable = activity.getResources().getDrawable(R.drawable.frame_1);
            builder = requestManager.load(drawable);
        } else {
            builder = Glide.with(activity.getApplicationContext()).load(this.iconIds[position]);
        }
        builder.into(holder.thumbnail);
        if (this.selectedIndex == position) {
            holder.checkMark.setVisibility(View.VISIBLE);
        }
        holder.thumbnail.setOnClickListener(new ViewClickListener(position, 1, this));
    }
}
