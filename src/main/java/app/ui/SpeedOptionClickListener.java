/*
 * Applies a tapped speed by storing the value as secondsPerImage on both the activity and its
 * application. It then rebinds every row through notifyDataSetChanged, so only the matching row
 * stays checked, and restarts the activity's preview player.
 */
package app.ui;

import android.view.View;

import com.norvera.activity.VideoPhotoActivity;

public final class SpeedOptionClickListener implements View.OnClickListener {
    public final SpeedOptionAdapter adapter;
    public final float speed;

    public SpeedOptionClickListener(SpeedOptionAdapter speedOptionAdapter, float speed) {
        this.adapter = speedOptionAdapter;
        this.speed = speed;
    }

    @Override
    public final void onClick(View view) {
        SpeedOptionAdapter speedOptionAdapter = this.adapter;
        VideoPhotoActivity videoPhotoActivity = speedOptionAdapter.activity;
        float speed = this.speed;
        videoPhotoActivity.secondsPerImage = speed;
        videoPhotoActivity.app.secondsPerImage = speed;
        speedOptionAdapter.notifyDataSetChanged();
        speedOptionAdapter.activity.previewPlayer.restart();
    }
}
