/*
 * Dispatches the video effect screen's buttons by mode and, as the sticker grid's callback, adds
 * stickers over the video. Panel buttons first hide every settings panel, so at most one stays
 * open. Saving captures the drawn overlay into a temporary PNG. It then runs FFmpeg to lay the
 * theme frames over activity.outputPath, with optional music, and hands the result to
 * ExportCallback. Stickers are shared through ShareUtils.stickers, whose indexes double as the
 * sticker tags.
 */
package app.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import Jni.FFmpegCmd;

import app.export.ExportCallback;
import app.media.ui.ImageGridAdapter;
import app.media.ui.ItemClickCallback;
import app.runtime.MusicInfo;
import app.storage.AppPaths;

import com.norvera.R;
import com.norvera.activity.MusicSelectActivity;
import com.norvera.activity.PhotoCropActivity;
import com.norvera.activity.TextStickerActivity;
import com.norvera.activity.VideoEffectActivity;
import com.norvera.stickerdata.ClgSingleFingerView;
import com.norvera.utils.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import sticker.StickerItem;
import sticker.StickerTag;
import util.AppStorage;
import util.ShareUtils;

/**
 * Buttons of the video effect screen: 0 back, 1 save, 2 closes the open panel, 3 filters,
 * 4 text sticker (5555), 5 themes, 6 stickers, 7 music (101), 8 theme store (100). As the sticker
 * grid's listener it adds the tapped sticker over the video.
 */
public final class VideoEffectClickListener implements View.OnClickListener, ItemClickCallback {
    public final VideoEffectActivity activity;
    public final int mode;

    public VideoEffectClickListener(VideoEffectActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                activity.onBackPressed();
                return;
            case 1:
                save();
                return;
            case 2:
                // Mode 2 only closes; it opens no panel.
                activity.hideSettingPanels();
                return;
            case 3:
                activity.hideSettingPanels();
                activity.sidePanel.setVisibility(View.VISIBLE);
                return;
            case 4:
                // The result returns to the activity's onActivityResult under request 5555.
                activity.startActivityForResult(new Intent(activity, TextStickerActivity.class), 5555);
                return;
            case 5:
                activity.hideSettingPanels();
                activity.themePanel.setVisibility(View.VISIBLE);
                return;
            case 6:
                activity.hideSettingPanels();
                activity.stickerPanel.setVisibility(View.VISIBLE);
                // The grid adapter is rebuilt each time the panel opens and points back at this
                // listener, so taps arrive in onItemClick.
                activity.effectAdapter = new ImageGridAdapter(ShareUtils.stickerImages, activity);
                activity.effectAdapter.listener = this;
                activity.stickerList.setAdapter(activity.effectAdapter);
                return;
            case 7:
                activity.startActivityForResult(new Intent(activity, MusicSelectActivity.class), 101);
                return;
            default:
                // Modes 8 and above land here. Without a network the screen is not opened and only
                // a toast is shown.
                if (AppStorage.isNetworkAvailable(activity)) {
                    activity.startActivityForResult(new Intent(activity, PhotoCropActivity.class), 100);
                } else {
                    Toast.makeText(activity, "Please check your internet connection..", Toast.LENGTH_SHORT).show();
                }
                return;
        }
    }

    @Override
    public void onItemClick(Integer imageRes) {
        // Inflating with a root attaches the view and returns the root, so the new sticker is the
        // container's last child.
        FrameLayout container = (FrameLayout) activity.layoutInflater.inflate(R.layout.default_sticker_view, activity.stickerContainer);
        activity.currentSticker = (ClgSingleFingerView) container.getChildAt(container.getChildCount() - 1);
        // The tag and the StickerItem both take the list size from before the add. With two
        // stickers already present, the new one gets index 2 in both.
        activity.currentSticker.setTag(new StickerTag(ShareUtils.stickers.size()));
        ShareUtils.stickers.add(new StickerItem(activity.currentSticker, ShareUtils.stickers.size()));
        // The drawable is set after the sticker is registered, so it is already in the list and
        // tagged when it first draws.
        activity.currentSticker.setDrawable(ContextCompat.getDrawable(activity, imageRes));
    }

    /**
     * The filter and stickers over the video are saved as bitmap_temp.png, which UiActionRunnable
     * 24 burns in; first the theme frames (and the chosen music) are rendered onto the video.
     */
    private void save() {
        // Control handles are hidden so they are not drawn into the saved overlay.
        for (Object item : ShareUtils.stickers) {
            ((StickerItem) item).view.hideControls();
        }
        activity.previewPlayer.pause();
        View video = activity.videoView;
        // The overlay matches the video view's size, so it lines up with the video frame when
        // burned in.
        Bitmap overlay = Bitmap.createBitmap(video.getWidth(), video.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        // Shifts drawing so the video's top-left corner maps to 0,0. With the video at left 40 and
        // top 100, the point (40,100) lands at the bitmap origin.
        canvas.translate(-video.getLeft(), -video.getTop());
        activity.stickerImageView.draw(canvas);
        // The stickers are drawn after the sticker image view, so they end up on top of it.
        activity.stickerContainer.draw(canvas);
        AppPaths.tempDir.mkdirs();
        // The stream is closed even on failure. A failed write returns before FFmpeg starts and
        // before the dialog shows.
        try (FileOutputStream out = new FileOutputStream(new File(AppPaths.tempDir, "bitmap_temp.png"))) {
            overlay.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // An image sequence pattern: the theme's frames are expected as numbered PNG files in that
        // folder.
        String frames = activity.getFilesDir() + "/ThemeZip" + MyApplication.themeFolder + "/%d.png";
        // The output name is fixed, and "-y" lets each save overwrite the previous render.
        String rendered = new File(AppPaths.tempDir, "theme_video.mp4").getAbsolutePath();
        MusicInfo music = activity.app.musicSelected ? activity.app.selectedMusic : null;
        // Input 0 is the video. Input 1 is the looping frame sequence at 20 frames per second.
        ArrayList<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-i", activity.outputPath,
                "-loop", "1", "-framerate", "20", "-i", frames));
        if (music != null) {
            // The music becomes input 2 and loops without end; "-shortest" below stops the output
            // when the video ends.
            command.addAll(Arrays.asList("-stream_loop", "-1", "-i", music.path));
        }
        // scale2ref scales the theme frames to the video's size. The overlay then stops with the
        // shorter stream.
        command.addAll(Arrays.asList("-filter_complex", "[1:v][0:v]scale2ref[theme][video];[video][theme]overlay=shortest=1[out]",
                "-map", "[out]", "-map", music != null ? "2:a" : "0:a?", "-shortest",
                "-c:v", "libx264", "-preset", "ultrafast", rendered));
        activity.themeDialog.show();
        // Constructed with the video's length in seconds before exec; the instance itself is not
        // kept.
        new FFmpegCmd(activity.videoDurationSeconds);
        FFmpegCmd.exec(command.toArray(new String[0]), new ExportCallback(activity, rendered, 2, false));
    }
}
