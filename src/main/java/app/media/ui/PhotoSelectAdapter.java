/*
 * Lists the photos in MyApplication.selectedImages as square thumbnails, each with a remove icon
 * whose click goes to ItemClickListener with action 1. The remove icon is hidden when the activity
 * came from preview and no more than three photos are selected. As in ImageListAdapter, the owner
 * assigns the fields because there is no constructor to set them.
 */
package app.media.ui;

import com.norvera.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.RequestManager;
import app.model.PhotoItem;
import app.listener.PhotoListener;
import app.recycler.RecyclerBaseAdapter;
import app.recycler.RecyclerBaseHolder;

import com.norvera.activity.PhotoSelectActivity;
import com.norvera.utils.MyApplication;

import java.util.ArrayList;

public final class PhotoSelectAdapter extends RecyclerBaseAdapter {
    public PhotoSelectActivity activity;
    public MyApplication app;
    public PhotoListener listener;
    public LayoutInflater inflater;
    public RequestManager requests;
    public int itemSize;

    @Override
    public final int getItemCount() {
        return this.app.selectedImages.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerBaseHolder viewHolder, int position) {
        PhotoItemHolder holder = (PhotoItemHolder) viewHolder;
        holder.root.setVisibility(View.VISIBLE);
        ArrayList selected = this.app.selectedImages;
        PhotoItem photoItem;
        // A position past the end of the list gets a new, empty PhotoItem, so a list that has
        // shrunk since the count was taken does not throw here.
        if (selected.size() <= position) {
            photoItem = new PhotoItem();
        } else {
            photoItem = (PhotoItem) selected.get(position);
        }
        this.requests.load(photoItem.path).into(holder.image);
        // For example, with fromPreview true, three selected photos hide the icon and a fourth
        // photo shows it; with fromPreview false the icon always shows.
        boolean hideHint = this.app.selectedImages.size() <= 3 && this.activity.fromPreview;
        ImageView hint = holder.hint;
        hint.setVisibility(hideHint ? 8 : 0);
        View container = holder.container;
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        // Width and height both take itemSize / 5, which keeps the cell square.
        layoutParams.width = layoutParams.height = this.itemSize / 5;
        container.setLayoutParams(layoutParams);
        hint.setOnClickListener(new ItemClickListener(this, position, photoItem, 1));
    }

    @Override
    public final RecyclerBaseHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = this.inflater.inflate(R.layout.adapter_picked_photo, viewGroup, false);
        PhotoItemHolder holder = new PhotoItemHolder(view);
        holder.root = view;
        holder.image = (ImageView) view.findViewById(R.id.ivItemImage);
        holder.hint = (ImageView) view.findViewById(R.id.ivRemovePhoto);
        holder.container = (RelativeLayout) view.findViewById(R.id.rlContainer);
        view.setVisibility(View.VISIBLE);
        return holder;
    }
}
