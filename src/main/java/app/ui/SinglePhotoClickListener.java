/*
 * Handles clicks for the single-photo effect screen's buttons, with mode picking the action. Most
 * modes call hideOptionPanels and then show one panel, or open another activity for a result:
 * music under 101, text sticker under 5555 and photo crop under 100. Mode 9 is the save path. It
 * may start a native ad load into the fullscreen dialog, hides sticker controls and stops
 * playback. It then renders the toolbar layout into a bitmap fitted to the video size, writes PNG
 * files to the temp directory, builds an audio concat list and runs FFmpeg with a
 * SinglePhotoCallback, whose success step prepares the video command. The fallback mode opens the
 * crop screen only when a network is active.
 */
package app.ui;

import Jni.FFmpegCmd;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdLoader;
import com.google.android.ump.ConsentInformation;
import app.config.AppConfig;
import app.storage.AppPaths;
import util.ShareUtils;
import app.media.ui.ImageGridAdapter;
import presenter.PreviewPlayer;
import sticker.StickerItem;

import com.norvera.R;
import com.norvera.activity.MusicSelectActivity;
import com.norvera.activity.PhotoCropActivity;
import com.norvera.activity.SinglePhotoEffectActivity;
import com.norvera.activity.StartActivity;
import com.norvera.activity.TextStickerActivity;
import com.norvera.utils.MyApplication;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

public final class SinglePhotoClickListener implements View.OnClickListener {

    public final int mode;
    public final SinglePhotoEffectActivity activity;

    public SinglePhotoClickListener(SinglePhotoEffectActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Cases that leave or cover the preview pause previewPlayer first so the animation
        // does not run behind them.
        switch (mode) {
            case 0: { activity.finish(); break; }
            case 1: {
                SinglePhotoEffectActivity activity = this.activity;
                activity.hideOptionPanels();
                activity.bottomPanel.setVisibility(View.VISIBLE);
                break;
            }
            case 2: {
                SinglePhotoEffectActivity activity = this.activity;
                activity.hideOptionPanels();
                activity.themePanel.setVisibility(View.VISIBLE);
                break;
            }
            case 3: {
                SinglePhotoEffectActivity activity = this.activity;
                PreviewPlayer previewPlayer = activity.previewPlayer;
                previewPlayer.pause();
                // The music player is stopped and pauseMusic is called before MusicSelectActivity
                // opens; its result comes back under request code 101.
                MediaPlayer mediaPlayer = activity.musicPlayer;
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                }
                activity.pauseMusic();
                activity.hideOptionPanels();
                Intent intent = new Intent(activity, MusicSelectActivity.class);
                activity.startActivityForResult(intent, 101);
                break;
            }
            case 4: {
                SinglePhotoEffectActivity activity = this.activity;
                activity.hideOptionPanels();
                PreviewPlayer previewPlayer = activity.previewPlayer;
                previewPlayer.pause();
                activity.bottomPanel.setVisibility(View.VISIBLE);
                activity.optionsPanel.setVisibility(View.VISIBLE);
                // Each click builds a new ImageGridAdapter over the sticker images. Its listener,
                // a SinglePhotoCallback in mode 1, adds the tapped sticker to the preview.
                activity.effectAdapter = new ImageGridAdapter(ShareUtils.stickerImages, activity);
                activity.gridRecycler.setAdapter(activity.effectAdapter);
                activity.effectAdapter.listener = new SinglePhotoCallback(activity, 1);
                break;
            }
            case 5: {
                SinglePhotoEffectActivity activity = this.activity;
                activity.hideOptionPanels();
                PreviewPlayer previewPlayer = activity.previewPlayer;
                previewPlayer.pause();
                activity.bottomPanel.setVisibility(View.VISIBLE);
                Intent intent = new Intent(activity, TextStickerActivity.class);
                // The text sticker screen's result comes back under request code 5555.
                activity.startActivityForResult(intent, 5555);
                break;
            }
            case 6: {
                SinglePhotoEffectActivity activity = this.activity;
                activity.hideOptionPanels();
                activity.thumbnailPanel.setVisibility(View.VISIBLE);
                break;
            }
            case 7: {
                // Preview play/pause toggle
                PreviewPlayer previewPlayer = activity.previewPlayer;
                if (previewPlayer.paused) {
                    previewPlayer.play();
                } else {
                    previewPlayer.pause();
                }
                break;
            }
            case 8: { activity.onBackPressed(); break; }
            case 9: {
                SinglePhotoEffectActivity activity = this.activity;
                // The flag is a string compared with "true" while ignoring case; any other value
                // hides the dialog's ad frame.
                if (AppConfig.nativeAdEnabled.equalsIgnoreCase("true")) {
                    activity.fullscreenDialog.findViewById(R.id.native_ad_frame).setVisibility(View.VISIBLE);
                    MultiHandler consentManager = StartActivity.consentManager;
                    // The frame is shown first and hidden again when there is no consent manager
                    // or its ConsentInformation says ads cannot be requested, so an ad load only
                    // starts when consent allows it.
                    if (consentManager == null || !((ConsentInformation) consentManager.target).canRequestAds()) {
                        activity.fullscreenDialog.findViewById(R.id.native_ad_frame).setVisibility(View.GONE);
                    } else {
                        AdLoader.Builder builder = new AdLoader.Builder(activity, activity.getString(R.string.interstrial));
                        // A loaded ad goes to SinglePhotoCallback in mode 2 for the dialog, and a
                        // failure goes to SinglePhotoAdCallback in mode 1, which can retry once
                        // with the fullscreen native unit.
                        builder.forNativeAd(new SinglePhotoCallback(activity, 2));
                        builder.withAdListener(new SinglePhotoAdCallback(activity, 1));
                        AdLoader adLoader = builder.build();
                        AdRequest.Builder requestBuilder = new AdRequest.Builder();
                        requestBuilder.testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
                        AdRequest adRequest = requestBuilder.build();
                        adLoader.loadAd(adRequest);
                    }
                } else {
                    activity.fullscreenDialog.findViewById(R.id.native_ad_frame).setVisibility(View.GONE);
                }
                // Sticker handles are hidden before the snapshot below, so they are not drawn into
                // the saved image.
                for (int i = 0; i < ShareUtils.stickers.size(); i++) {
                    ((StickerItem) ShareUtils.stickers.get(i)).view.hideControls();
                }
                activity.previewPlayer.pause();
                MediaPlayer musicPlayer = activity.musicPlayer;
                if (musicPlayer != null) {
                    musicPlayer.stop();
                }
                activity.pauseMusic();
                View rootView = activity.toolbarLayout;
                // -1, -1 is MATCH_PARENT for both width and height; the bitmap takes the view's
                // current measured width and height.
                rootView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
                Bitmap viewToBitmap = Bitmap.createBitmap(rootView.getMeasuredWidth(), rootView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                rootView.draw(new Canvas(viewToBitmap));
                int screenWidth = MyApplication.videoWidth;
                int screenHeight = MyApplication.videoHeight;
                // This is a centre-crop fit. The larger of the two ratios scales the snapshot
                // until it covers the whole video frame, and left and top centre it, going
                // negative on the side that overflows. Example: a 1080x1920 snapshot into 720x720
                // gives scale max(0.667, 0.375) = 0.667, a size of 720x1280, left 0 and top -280.
                float scale = Math.max(((float) screenWidth) / ((float) viewToBitmap.getWidth()), ((float) screenHeight) / ((float) viewToBitmap.getHeight()));
                float scaledWidth = scale * ((float) viewToBitmap.getWidth());
                float scaledHeight = scale * ((float) viewToBitmap.getHeight());
                float left = (((float) screenWidth) - scaledWidth) / 2.0f;
                float top = (((float) screenHeight) - scaledHeight) / 2.0f;
                RectF rect = new RectF(left, top, scaledWidth + left, scaledHeight + top);
                Bitmap newBitmap = Bitmap.createBitmap(screenWidth, screenHeight, viewToBitmap.getConfig());
                // A null source rect draws the whole snapshot into rect, and whatever falls
                // outside the new bitmap is cropped.
                new Canvas(newBitmap).drawBitmap(viewToBitmap, null, rect, null);
                activity.previewBitmap = newBitmap;
                // The original photo is stretched to the video size without keeping its aspect
                // ratio, with filtering off, and saved as single_temp.png. That path becomes
                // processedImagePath, the base input of the later video command; if the write
                // fails, the path keeps its earlier value.
                if (activity.sourceBitmap != null) {
                    Bitmap scaled = Bitmap.createScaledBitmap(activity.sourceBitmap, screenWidth, screenHeight, false);
                    File outFile = new File(AppPaths.tempDir, "single_temp.png");
                    try {
                        if (outFile.exists()) {
                            outFile.delete();
                        }
                        FileOutputStream out = new FileOutputStream(outFile);
                        scaled.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.close();
                        activity.processedImagePath = outFile.getAbsolutePath();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The fitted snapshot is saved as bitmap_temp.png, and write errors are only
                // printed.
                Bitmap bmp = activity.previewBitmap;
                File pngFile = new File(AppPaths.tempDir, "bitmap_temp.png");
                try {
                    if (pngFile.exists()) {
                        pngFile.delete();
                    }
                    FileOutputStream pngOut = new FileOutputStream(pngFile);
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, pngOut);
                    pngOut.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (activity.previewBitmap != null) {
                    // The frame loader starts and the fullscreen dialog shows before the audio
                    // work begins, and isSaving and isFirstLoad mark that a save is in progress.
                    activity.frameLoader.start();
                    activity.fullscreenDialog.show();
                    activity.isSaving = true;
                    activity.isFirstLoad = true;
                    activity.outputFile = new File(AppPaths.tempDir, "audio.txt");
                    activity.cacheFile = new File(AppPaths.tempDir, "audio.mp3");
                    // The old concat list and the old audio output are deleted first, because the
                    // list below is opened in append mode and has to start empty.
                    activity.cacheFile.delete();
                    activity.outputFile.delete();
                    // Repeats the selected track in the concat list until the total length reaches the limit
                    int x = 0;
                    while (true) {
                        // Single quotes in the path are escaped as '\'' so that the line stays one
                        // valid quoted entry in FFmpeg's concat list format.
                        String listLine = "file '" + activity.appState.selectedMusic.path.replace("'", "'\\''") + "'";
                        File tempDir = AppPaths.tempDir;
                        if (!tempDir.exists()) {
                            tempDir.mkdirs();
                        }
                        File listFile = new File(tempDir, "audio.txt");
                        if (!listFile.exists()) {
                            try {
                                listFile.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        try {
                            BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(listFile, true));
                            bufferedWriter.append(listLine);
                            bufferedWriter.newLine();
                            bufferedWriter.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The check runs after each write, so it writes x+1 lines. Example:
                        // duration 3000 writes five lines (x 0 to 4). A duration of 0 or less
                        // writes one line.
                        if (10000.0f <= activity.appState.selectedMusic.duration * ((float) x) || activity.appState.selectedMusic.duration <= 0) {
                            break;
                        }
                        x++;
                    }
                    new FFmpegCmd(30000.0f);
                    // -safe 0 lets the concat demuxer accept the absolute paths in the list, and
                    // -c copy joins the repeated track into audio.mp3 without re-encoding it. That
                    // file is cacheFile, which the callback's onSuccess uses as the audio input.
                    String[] command = {"ffmpeg", "-f", "concat", "-safe", "0", "-i", activity.outputFile.getAbsolutePath(), "-c", "copy", "-preset", "ultrafast", "-ac", "2", activity.cacheFile.getAbsolutePath()};
                    FFmpegCmd.exec(command, new SinglePhotoCallback(activity, 0));
                }
                break;
            }
            default: {
                SinglePhotoEffectActivity activity = this.activity;
                activity.getClass();
                // getActiveNetworkInfo returns null when no network is active, and in that case a
                // toast is shown instead of opening the crop screen.
                if (((ConnectivityManager) activity.getSystemService("connectivity")).getActiveNetworkInfo() != null) {
                    PreviewPlayer previewPlayer = activity.previewPlayer;
                    previewPlayer.pause();
                    // The crop result comes back under request code 100.
                    activity.startActivityForResult(new Intent(activity, PhotoCropActivity.class), 100);
                    break;
                } else {
                    Toast.makeText(activity, "Please check your internet connection..", Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        }
    }
}
