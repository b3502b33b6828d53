/*
 * Shows the photos of the folder named by MyApplication.selectedFolder, sized from itemSize, with
 * a badge on the row at selectedIndex. Both the count and the bind step look up the folder in
 * imagesByFolder on every call, so changing selectedFolder changes the list once the RecyclerView
 * is notified. No constructor sets the fields, so the owner must assign app, requests, inflater
 * and itemSize before the list is laid out.
 */
package app.media.ui;

import com.norvera.R;

import app.listener.PhotoListener;
import com.bumptech.glide.RequestManager;
import app.model.PhotoItem;
import app.recycler.RecyclerBaseAdapter;
import app.recycler.RecyclerBaseHolder;
import app.ui.ClickHandler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvera.utils.MyApplication;

import java.util.ArrayList;

public final class ImageListAdapter extends RecyclerBaseAdapter {
    public int selectedIndex;
    public MyApplication app;
    public PhotoListener listener;
    public LayoutInflater inflater;
    public RequestManager requests;
    public int itemSize;

    @Override
    public final int getItemCount() {
        MyApplication myApplication = this.app;
        String folder = myApplication.selectedFolder;
        ArrayList photos = (ArrayList) myApplication.imagesByFolder.get(folder);
        // A folder missing from the map counts as an empty list, which gives zero rows.
        return (photos == null ? new ArrayList<>() : photos).size();
    }

    @Override
    public final void onBindViewHolder(RecyclerBaseHolder viewHolder, int position) {
        PhotoThumbHolder holder = (PhotoThumbHolder) viewHolder;
        MyApplication myApplication = this.app;
        String folder = myApplication.selectedFolder;
        ArrayList photos = (ArrayList) myApplication.imagesByFolder.get(folder);
        PhotoItem photoItem = (PhotoItem) (photos == null ? new ArrayList<>() : photos).get(position);
        holder.title.setSelected(true);
        int count = photoItem.count;
        // A count of zero shows no text at all instead of "0".
        String countText = count == 0 ? "" : String.valueOf(count);
        holder.title.setText(countText);
        ImageView thumb = holder.thumb;
        this.requests.load(photoItem.path).into(thumb);
        thumb.setOnClickListener(new ClickHandler(this, position, holder, photoItem));
        // 0 is View.VISIBLE and 8 is View.GONE, so only the row at selectedIndex shows the badge.
        holder.badge.setVisibility(this.selectedIndex == position ? 0 : 8);
        View container = holder.container;
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        int size = this.itemSize;
        // Integer division sets the cell size: an itemSize of 1000 gives a cell 250 wide and 200
        // tall.
        layoutParams.height = size / 5;
        layoutParams.width = size / 4;
        container.setLayoutParams(layoutParams);
    }

    @Override
    public final RecyclerBaseHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = this.inflater.inflate(R.layout.adapter_photo, viewGroup, false);
        PhotoThumbHolder holder = new PhotoThumbHolder(view);
        holder.thumb = (ImageView) view.findViewById(R.id.ivPhotoThumb);
        holder.title = (TextView) view.findViewById(R.id.tvFolderName);
        holder.container = (RelativeLayout) view.findViewById(R.id.rlContainer);
        holder.badge = (TextView) view.findViewById(R.id.tvBadge);
        return holder;
    }
}
