/*
 * Handles clicks in one of three ways chosen by mode: mode 0 confirms deleting a saved video, mode
 * 1 shares a video, and mode 2 or any other value shows an ad through AppConfig before an
 * AfterAdRunnable carries on. The meaning of target and extra changes with mode. For mode 0 they
 * are an ItemClickListener and its Dialog, for mode 1 a ShareVideoActivity and a content Uri, and
 * for the ad modes an activity, with extra unused. ItemClickListener builds the mode 0 instance
 * for the delete dialog's confirm button.
 */
package app.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;


import com.norvera.activity.SavedVideoActivity;
import com.norvera.activity.ShareVideoActivity;
import com.norvera.activity.SinglePhotoEffectActivity;
import com.norvera.activity.VideoEffectActivity;

import app.config.AppConfig;

import java.io.File;

public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object extra;

    public ActionClickListener(int mode, Object target, Object extra) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // Deletes the saved video and removes it from the list
                ItemClickListener itemClickListener = (ItemClickListener) this.target;
                // The row is found by the position captured when the row's listener was made, so
                // the list must still hold that index when confirm is pressed.
                File file = new File(((VideoItem) itemClickListener.adapter.videos.get(itemClickListener.position)).path);
                file.delete();
                // The media-scan broadcast for the deleted file's Uri lets the system media index
                // update its entry for that file.
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent.setData(Uri.fromFile(file));
                itemClickListener.adapter.context.sendBroadcast(intent);
                SavedVideoAdapter savedVideoAdapter = itemClickListener.adapter;
                savedVideoAdapter.videos.remove(itemClickListener.position);
                savedVideoAdapter.notifyItemRemoved(itemClickListener.position);
                // Later rows shift up by one, so their positions are refreshed; e.g. removing
                // index 2 from 5 items leaves 4, and the range starts at 2 with a count equal to
                // the new size.
                savedVideoAdapter.notifyItemRangeChanged(itemClickListener.position, savedVideoAdapter.videos.size());
                // When the last video goes, the activity's empty layout is shown; savedActivity is
                // null-checked first.
                if (savedVideoAdapter.videos.isEmpty()) {
                    SavedVideoActivity savedVideoActivity = savedVideoAdapter.savedActivity;
                    if (savedVideoActivity != null) {
                        savedVideoActivity.emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
                ((Dialog) this.extra).dismiss();
                return;
            case 1:
                ShareVideoActivity shareVideoActivity = (ShareVideoActivity) this.target;
                try {
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("video/mp4");
                    shareIntent.putExtra("android.intent.extra.TEXT", "Make your own video using https://play.google.com/store/apps/details?id=" + shareVideoActivity.getPackageName());
                    // extra must be a Uri in this mode; the read-grant flag lets the receiving app
                    // open it.
                    shareIntent.putExtra("android.intent.extra.STREAM", (Uri) this.extra);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareVideoActivity.startActivity(shareIntent);
                    return;
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(shareVideoActivity, "try again", Toast.LENGTH_SHORT).show();
                    return;
                }
            case 2:
                AppConfig appConfig = AppConfig.getInstance();
                // The number given to AfterAdRunnable selects what runs after the ad. Mode 2 needs
                // a SinglePhotoEffectActivity target and the default needs a VideoEffectActivity,
                // or the cast fails.
                AfterAdRunnable adDoneRunnable = new AfterAdRunnable(this, 29);
                SinglePhotoEffectActivity singlePhotoEffectActivity = (SinglePhotoEffectActivity) this.target;
                appConfig.showAd(singlePhotoEffectActivity, adDoneRunnable);
                return;
            default:
                AppConfig config = AppConfig.getInstance();
                AfterAdRunnable afterAd = new AfterAdRunnable(this, 1);
                VideoEffectActivity videoEffectActivity = (VideoEffectActivity) this.target;
                config.showAd(videoEffectActivity, afterAd);
                return;
        }
    }
}
