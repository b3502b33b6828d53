/*
 * Serves the single-photo effect screen as one shared callback with three roles, each chosen by
 * the caller that registers it. As an item-click listener it decodes the chosen sticker resource
 * and adds it as a new sticker view over the preview. As a native ad listener it shows the ad in
 * the fullscreen dialog's template view. As an FFmpeg listener, the click listener's save step
 * passes it to the audio concat run, and its onSuccess prepares the follow-up video command. Only
 * onNativeAdLoaded reads mode, and its two branches do the same work.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import app.storage.AppPaths;
import util.AppStorage;
import util.ShareUtils;
import app.media.ui.ItemClickCallback;
import app.nativead.NativeAdStyles;
import presenter.PreviewPlayer;
import app.listener.FfmpegListener;
import sticker.StickerItem;
import sticker.StickerTag;
import app.task.UiActionRunnable;

import com.norvera.R;
import com.norvera.activity.SinglePhotoEffectActivity;
import com.norvera.nativead.TemplateView;
import com.norvera.stickerdata.ClgSingleFingerView;
import com.norvera.utils.MyApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class SinglePhotoCallback implements FfmpegListener, ItemClickCallback, NativeAd.OnNativeAdLoadedListener {

    public final int mode;
    public final SinglePhotoEffectActivity activity;

    public SinglePhotoCallback(SinglePhotoEffectActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onItemClick(Integer item) {
        SinglePhotoEffectActivity activity = this.activity;
        activity.getClass();
        Bitmap stickerBitmap = BitmapFactory.decodeResource(activity.getResources(), item);
        PreviewPlayer previewPlayer = activity.previewPlayer;
        // Before the sticker is placed, the preview is paused and the music is stopped and
        // prepared again through the player's owner activity.
        previewPlayer.pause();
        SinglePhotoEffectActivity host = (SinglePhotoEffectActivity) previewPlayer.owner;
        MediaPlayer mediaPlayer = host.musicPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        host.prepareMusic();
        // Inflating with a parent attaches the layout to stickerContainer and returns that
        // container, so its last child is the sticker just added.
        FrameLayout frameLayout = (FrameLayout) activity.inflater.inflate(R.layout.mlt_sticker_border, activity.stickerContainer);
        activity.currentSticker = (ClgSingleFingerView) frameLayout.getChildAt(frameLayout.getChildCount() - 1);
        // The tag and the list entry both use the list size from before the add, so the new
        // sticker's index equals its position in ShareUtils.stickers; with two stickers already
        // present, it gets index 2.
        activity.currentSticker.setTag(new StickerTag(ShareUtils.stickers.size()));
        ShareUtils.stickers.add(new StickerItem(activity.currentSticker, ShareUtils.stickers.size()));
        ShareUtils.stickers.size();
        activity.currentSticker.setDrawable(new BitmapDrawable(activity.getResources(), stickerBitmap));
        // The new sticker shows its delete and resize handles, while the loop below hides the
        // handles of every older sticker.
        activity.currentSticker.deleteHandle.setVisibility(View.VISIBLE);
        activity.currentSticker.resizeHandle.setVisibility(View.VISIBLE);
        // This loop stops before the sticker just added, which keeps its controls.
        for (int i = 0; i < ShareUtils.stickers.size() - 1; i++) {
            ((StickerItem) ShareUtils.stickers.get(i)).view.hideControls();
        }
    }

    @Override
    public void onProgress(float progress) {
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        switch (mode) {
            case 2: {
                SinglePhotoEffectActivity activity = this.activity;
                // If the activity was destroyed while the ad was loading, the ad is destroyed
                // instead of being attached to a dialog that is gone.
                if (activity.isDestroyed()) {
                    ad.destroy();
                    return;
                }
                // The ad is kept on the activity, the template is made visible and the placeholder
                // hidden, and only then are the styles and the ad applied.
                activity.nativeAd = ad;
                NativeAdStyles styles = new NativeAdStyles();
                styles.background = null;
                TemplateView templateView = (TemplateView) activity.fullscreenDialog.findViewById(R.id.my_template);
                templateView.setVisibility(View.VISIBLE);
                activity.fullscreenDialog.findViewById(R.id.native_ad_layout).setVisibility(View.GONE);
                templateView.setStyles(styles);
                templateView.setNativeAd(ad);
                return;
            }
            default: {
                SinglePhotoEffectActivity activity = this.activity;
                // This is the same destroyed-activity check as in mode 2, and it covers the ads
                // that SinglePhotoAdCallback's retry delivers in mode 3.
                if (activity.isDestroyed()) {
                    ad.destroy();
                    return;
                }
                activity.nativeAd = ad;
                NativeAdStyles styles = new NativeAdStyles();
                styles.background = null;
                TemplateView templateView = (TemplateView) activity.fullscreenDialog.findViewById(R.id.my_template);
                templateView.setVisibility(View.VISIBLE);
                activity.fullscreenDialog.findViewById(R.id.native_ad_layout).setVisibility(View.GONE);
                templateView.setStyles(styles);
                templateView.setNativeAd(ad);
                return;
            }
        }
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess() {
        SinglePhotoEffectActivity activity = this.activity;
        String audioPath = activity.appState.selectedMusic.path;
        File audioFile = new File(audioPath);
        // framePattern is an ffmpeg image-sequence pattern. %d is replaced by the frame number,
        // which reads files named 1.png, 2.png and so on from the current theme's folder.
        AppStorage.framePattern = activity.getFilesDir() + "/ThemeZip/" + MyApplication.themeFolder + "/%d.png";
        File lastVideoFileDir = new File(AppPaths.tempDir, ".lastvideos");
        // mkdirs creates the hidden .lastvideos folder under the temp directory, along with any
        // parent folders that are missing.
        if (!lastVideoFileDir.exists()) {
            lastVideoFileDir.mkdirs();
        }
        activity.getClass();
        // The file name carries a timestamp down to the second, so saves made in different seconds
        // get different files, and Locale.ENGLISH keeps the name independent of the device's
        // locale.
        activity.lastSelectedName = new File(lastVideoFileDir, "PhotoEffectAnimation" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date()) + ".mp4").getAbsolutePath();
        // Input 0 is the looping processed image and input 1 is the looping theme frames at 20
        // fps. overlay puts input 1 over input 0, and shortest=1 ends the overlay with the shorter
        // input. Input 2 is the concatenated audio, mapped as 2:a. -t 30 caps the output at 30
        // seconds, and -y overwrites an existing file.
        activity.frameNames = new String[]{"ffmpeg", "-loop", "1", "-i", activity.processedImagePath, "-loop", "1", "-framerate", "20", "-i", AppStorage.framePattern, "-i", activity.cacheFile.getAbsolutePath(), "-filter_complex", "overlay=shortest=1[final_video]", "-y", "-map", "[final_video]", "-map", "2:a", "-t", "30", "-preset", "ultrafast", activity.lastSelectedName};
        // The command is only stored on the activity, not run here; a UiActionRunnable with action
        // 19 and this callback is posted to the UI thread.
        activity.runOnUiThread(new UiActionRunnable(this, 19));
    }
}
