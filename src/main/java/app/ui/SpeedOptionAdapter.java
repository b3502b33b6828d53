/*
 * Recycler adapter that lists the activity's playbackSpeeds, one row per entry, as seconds per
 * image. Each row shows its value to one decimal place and is checked when it equals the
 * activity's secondsPerImage. Each row also gets a SpeedOptionClickListener carrying that value.
 */
package app.ui;

import com.norvera.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.norvera.activity.VideoPhotoActivity;

import app.recycler.RecyclerBaseAdapter;
import app.recycler.RecyclerBaseHolder;

public final class SpeedOptionAdapter extends RecyclerBaseAdapter {
    public final VideoPhotoActivity activity;

    public SpeedOptionAdapter(VideoPhotoActivity videoPhotoActivity) {
        super();
        this.activity = videoPhotoActivity;
    }

    @Override
    public final int getItemCount() {
        return this.activity.playbackSpeeds.length;
    }

    @Override
    public final void onBindViewHolder(RecyclerBaseHolder holder, int position) {
        SpeedViewHolder speedViewHolder = (SpeedViewHolder) holder;
        VideoPhotoActivity videoPhotoActivity = this.activity;
        Float speed = videoPhotoActivity.playbackSpeeds[position];
        float speedValue = speed;
        // Format example: 1.5f shows as "1.5 Second" and 2f as "2.0 Second", using the default
        // locale's decimal separator.
        speedViewHolder.label.setText(String.format("%.1f Second", new Object[]{speed}));
        // Exact float equality works because SpeedOptionClickListener sets secondsPerImage from
        // these same array values; e.g. after tapping 1.5, only the 1.5 row matches.
        speedViewHolder.label.setChecked(speedValue == videoPhotoActivity.secondsPerImage);
        speedViewHolder.label.setOnClickListener(new SpeedOptionClickListener(this, speedValue));
    }

    @Override
    public final RecyclerBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.activity.inflater.inflate(R.layout.item_speed, parent, false);
        SpeedViewHolder speedViewHolder = new SpeedViewHolder(view);
        // The label is looked up by a fixed framework id, so item_speed must give its
        // CheckedTextView that id.
        speedViewHolder.label = (CheckedTextView) view.findViewById(16908308);
        return speedViewHolder;
    }
}
