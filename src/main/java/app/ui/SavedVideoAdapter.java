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

/**
 * Lists saved videos. It keeps the caller's list itself, so deleting rows through
 * ActionClickListener changes that same list.
 */
public final class SavedVideoAdapter extends RecyclerBaseAdapter {
    public final SavedVideoActivity activity;
    public final Context context;
    public final SavedVideoActivity savedActivity;
    public final ArrayList videos;

    public SavedVideoAdapter(SavedVideoActivity savedVideoActivity, Context context2, ArrayList arrayList) {
        super();
        this.activity = savedVideoActivity;
        new ArrayList();
        this.context = context2;
        this.videos = arrayList;
        // The context must be a SavedVideoActivity, or construction fails with ClassCastException.
        this.savedActivity = (SavedVideoActivity) context2;
    }

    @Override
    public final int getItemCount() {
        return this.videos.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerBaseHolder recyclerBaseHolder, int i) {
        VideoItem videoItem = (VideoItem) this.videos.get(i);
        SavedVideoViewHolder savedVideoViewHolder = (SavedVideoViewHolder) recyclerBaseHolder;
        // Glide loads the thumbnail straight from the video file path.
        Glide.with(this.context).load(videoItem.path).into(savedVideoViewHolder.thumbnail);
        savedVideoViewHolder.title.setText(videoItem.title);
        // The selected state is what lets a marquee-ellipsized title scroll.
        savedVideoViewHolder.title.setSelected(true);
        // Both listeners capture the bind position. The thumbnail opens the share screen (mode 0),
        // and the share button opens the delete dialog (mode 1).
        savedVideoViewHolder.thumbnail.setOnClickListener(new ItemClickListener(this, i, 0));
        savedVideoViewHolder.shareButton.setOnClickListener(new ItemClickListener(this, i, 1));
    }

    @Override
    public final RecyclerBaseHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_saved_video, viewGroup, false);
        SavedVideoViewHolder savedVideoViewHolder = new SavedVideoViewHolder(view);
        savedVideoViewHolder.thumbnail = (ImageView) view.findViewById(R.id.ivVideoThumb);
        savedVideoViewHolder.title = (TextView) view.findViewById(R.id.tvVideoTitle);
        savedVideoViewHolder.shareButton = (ImageView) view.findViewById(R.id.ivDeleteVideo);
        return savedVideoViewHolder;
    }
}
