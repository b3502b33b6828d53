/*
 * Recycler adapter that shows saved videos, one row per VideoItem in the list given to the
 * constructor. The list is kept by reference, so removals made elsewhere, such as
 * ActionClickListener's delete, change what the adapter reports. Each bound row loads its
 * thumbnail from the video path with Glide. It also gets two ItemClickListener instances tied to
 * its position: mode 0 on the thumbnail for sharing, and mode 1 on the shareButton view for
 * deletion.
 */
package app.ui;

import com.norvera.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvera.activity.SavedVideoActivity;

import java.util.ArrayList;

import app.recycler.RecyclerBaseAdapter;
import app.recycler.RecyclerBaseHolder;

public final class SavedVideoAdapter extends RecyclerBaseAdapter {
    public final SavedVideoActivity activity;
    public final Context context;
    public final SavedVideoActivity savedActivity;
    public final ArrayList videos;

    public SavedVideoAdapter(SavedVideoActivity activity, Context context, ArrayList videos) {
        super();
        this.activity = activity;
        new ArrayList();
        this.context = context;
        this.videos = videos;
        // context must be a SavedVideoActivity, or this cast throws ClassCastException.
        this.savedActivity = (SavedVideoActivity) context;
    }

    @Override
    public final int getItemCount() {
        return this.videos.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerBaseHolder viewHolder, int position) {
        VideoItem videoItem = (VideoItem) this.videos.get(position);
        SavedVideoViewHolder savedVideoViewHolder = (SavedVideoViewHolder) viewHolder;
        // Glide loads the image for videoItem.path into the thumbnail view.
        Glide.with(this.context).load(videoItem.path).into(savedVideoViewHolder.thumbnail);
        savedVideoViewHolder.title.setText(videoItem.title);
        // Selecting the title lets it scroll as a marquee if the row layout enables that.
        savedVideoViewHolder.title.setSelected(true);
        // These listeners capture this bind's position and are replaced whenever the row is
        // rebound, for example after notifyItemRangeChanged.
        savedVideoViewHolder.thumbnail.setOnClickListener(new ItemClickListener(this, position, 0));
        savedVideoViewHolder.shareButton.setOnClickListener(new ItemClickListener(this, position, 1));
    }

    @Override
    public final RecyclerBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_saved_video, parent, false);
        SavedVideoViewHolder savedVideoViewHolder = new SavedVideoViewHolder(rowView);
        savedVideoViewHolder.thumbnail = (ImageView) rowView.findViewById(R.id.ivVideoThumb);
        savedVideoViewHolder.title = (TextView) rowView.findViewById(R.id.tvVideoTitle);
        // shareButton holds the ivDeleteVideo view, which receives the mode 1 delete listener.
        savedVideoViewHolder.shareButton = (ImageView) rowView.findViewById(R.id.ivDeleteVideo);
        return savedVideoViewHolder;
    }
}
