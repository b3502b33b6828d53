/*
 * Shows a grid of drawable resource IDs loaded through Glide and reports taps to an optional
 * ItemClickCallback. The adapter itself is the click listener for every row, and it tells rows
 * apart by the Integer that each bind stores as the row's tag. Taps do nothing while listener is
 * null.
 */
package app.media.ui;

import com.norvera.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import app.recycler.RecyclerBaseAdapter;
import app.recycler.RecyclerBaseHolder;

import java.util.ArrayList;

public final class ImageGridAdapter extends RecyclerBaseAdapter implements View.OnClickListener {
    public ItemClickCallback listener = null;
    public final ArrayList images;
    public final Context context;

    public ImageGridAdapter(ArrayList images, Context context) {
        this.images = images;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return this.images.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerBaseHolder viewHolder, int position) {
        ImageHolder holder = (ImageHolder) viewHolder;
        // Glide is tied to the context given at construction, so its requests follow that
        // context's lifecycle.
        RequestManager requests = Glide.with(this.context);
        ArrayList images = this.images;
        requests.load((Integer) images.get(position)).into(holder.image);
        // The tag must be set on every bind. Recycled rows keep the listener set once in
        // onCreateViewHolder and would otherwise report the resource ID of their previous item.
        holder.itemView.setTag(images.get(position));
    }

    @Override
    public final RecyclerBaseHolder onCreateViewHolder(ViewGroup group, int viewType) {
        View view = LayoutInflater.from(group.getContext()).inflate(R.layout.adapter_sticker, group, false);
        view.setOnClickListener(this);
        ImageHolder holder = new ImageHolder(view);
        holder.image = (ImageView) view.findViewById(R.id.ivSticker);
        return holder;
    }

    @Override
    public final void onClick(View view) {
        ItemClickCallback listener = this.listener;
        if (listener != null) {
            listener.onItemClick((Integer) view.getTag());
        }
    }
}
