package app.media.ui;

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

/**
 * Grid of filter icons. The position in iconIds is the filter index, so position 0 is always the
 * no-filter entry.
 */
public final class FilterAdapter extends RecyclerBaseAdapter {
    public final Activity activity;
    public final SelectionListener listener;
    // -1 marks the "no filter" entry
    public final int[] iconIds = {-1, 2131230862, 2131230870, 2131230871, 2131230872, 2131230873, 2131230874, 2131230875, 2131230876, 2131230852, 2131230853, 2131230854, 2131230855, 2131230856, 2131230857, 2131230858, 2131230859, 2131230860, 2131230861, 2131230863, 2131230864, 2131230865, 2131230866};
    public int selectedIndex;
    // frames the editor has used: drawable id -> 1
    public final android.util.SparseArray<Integer> frameState = new android.util.SparseArray<>();

    public FilterAdapter(Activity activity) {
        this.activity = activity;
        // The activity must implement SelectionListener, or this cast throws ClassCastException.
        this.listener = (SelectionListener) activity;
    }

    @Override
    public final int getItemCount() {
        // 23 entries, positions 0 to 22.
        return this.iconIds.length;
    }

    @Override
    public final RecyclerBaseHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131492915, viewGroup, false);
        IconHolder holder = new IconHolder(view);
        holder.thumbnail = (ImageView) view.findViewById(2131296661);
        holder.checkMark = (ImageView) view.findViewById(2131296671);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerBaseHolder viewHolder, int i) {
        RequestBuilder<Drawable> builder;
        IconHolder holder = (IconHolder) viewHolder;
        // The check mark is hidden on every bind and shown again only when the position matches
        // selectedIndex.
        holder.checkMark.setVisibility(View.GONE);
        int iconId = this.iconIds[i];
        Activity activity = this.activity;
        // The no-filter entry loads a fixed drawable with its own request options; other entries
        // load their resource id directly.
        if (iconId == -1) {
            RequestManager requestManager = Glide.with(activity.getApplicationContext());
            Drawable drawable = activity.getResources().getDrawable(2131230851);
            builder = requestManager.load(drawable);
        } else {
            builder = Glide.with(activity.getApplicationContext()).load(this.iconIds[i]);
        }
        builder.into(holder.thumbnail);
        if (this.selectedIndex == i) {
            holder.checkMark.setVisibility(View.VISIBLE);
        }
        holder.thumbnail.setOnClickListener(new ViewClickListener(i, 1, this));
    }
}
