package com.norvera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import app.media.ui.IconHolder;
import app.runtime.MusicInfo;
import app.storage.AppPaths;

import com.norvera.activity.ShareVideoActivity;
import com.norvera.activity.SinglePhotoEffectActivity;
import com.norvera.utils.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import theme.ThemeItem;
import util.ShareUtils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J11: a cropped photo gets a theme, a filter, a sticker and music, and is saved as a video. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEffectTest {
    /** Opens the editor as the crop result does, on a real PNG, with the theme's music as a device reads it. */
    static SinglePhotoEffectActivity openEditor() throws Exception {
        Screens.deviceStorage();
        MyApplication app = MyApplication.instance;
        app.selectedTheme = ThemeItem.Shine;
        app.selectedMusic = null;
        app.musicSelected = false;
        File crop = new File(app.getCacheDir(), "crop.png");
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(40, 90, 200));
        try (FileOutputStream out = new FileOutputStream(crop)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        int ms = Screens.durationMs("src/main/res/raw/theme_shine.mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(AppPaths.tempDir, "theme_music.mp3").getPath()), new ShadowMediaPlayer.MediaInfo(ms, 0));
        SinglePhotoEffectActivity editor = Robolectric.buildActivity(SinglePhotoEffectActivity.class, new Intent().putExtra("processedImagePath", crop.getPath())).setup().get();
        Screens.await(() -> editor.musicPlayer != null && !editor.progressDialog.isShowing(), 10000);
        return editor;
    }

    @Test
    public void photoWithThemeFilterStickerAndMusicIsSavedAsVideo() throws Exception {
        SinglePhotoEffectActivity editor = openEditor();
        Screens.await(() -> editor.previewImage.getDrawable() != null, 10000);
        Drawable shown = editor.previewImage.getDrawable();
        Screens.await(() -> editor.previewImage.getDrawable() != shown, 2000);

        editor.musicButton.performClick();
        Screens.idle(Duration.ofMillis(500));
        ((IconHolder) editor.themeRecycler.findViewHolderForAdapterPosition(3)).thumbnail.performClick();
        assertNotNull(editor.selectedImageView.getDrawable());
        editor.backgroundButton.performClick();
        Screens.idle(Duration.ofMillis(500));
        editor.gridRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(1, ShareUtils.stickers.size());
        assertEquals(1, editor.stickerContainer.getChildCount());

        editor.filterButton.performClick();
        ShadowActivity.IntentForResult forMusic = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(101, forMusic.requestCode);
        MusicInfo tone = new MusicInfo(0);
        tone.path = new File(AppPaths.tempDir, "tone.mp3").getPath();
        Screens.ffmpeg("-f", "lavfi", "-i", "sine=frequency=660:duration=4", tone.path);
        Screens.tellMedia(tone.path);
        tone.duration = Screens.durationMs(tone.path);
        MyApplication.instance.selectedMusic = tone;
        shadowOf(editor).receiveResult(forMusic.intent, Activity.RESULT_OK, new Intent().putExtra("result", true));
        assertTrue(editor.appState.musicSelected);
        assertEquals(DataSource.toDataSource(tone.path), shadowOf(editor.musicPlayer).getDataSource());

        Screens.idle(Duration.ofMillis(500));
        editor.findViewById(R.id.btnNo).performClick();
        Screens.await(() -> "Your video was saved successfully.".equals(editor.dialogTitle.getText().toString()), 120000);
        editor.dialogMessage.performClick();
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareVideoActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getBooleanExtra("backpressed", false));
        String video = share.getStringExtra("filepath");
        assertEquals(new File(AppPaths.outputDir, "Marriage Photo Effect Video"), new File(video).getParentFile());
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type,width", "-of", "csv=p=0", video).start();
        assertEquals("video,720\naudio", new String(probe.getInputStream().readAllBytes()).trim());
        assertEquals(30000, Screens.durationMs(video), 500);
        File frame = new File(AppPaths.tempDir, "frame.png");
        Screens.ffmpeg("-i", video, "-frames:v", "1", frame.getPath());
        // The photo, the filter and the sticker, captured as shown, are burnt into the video.
        Bitmap capture = BitmapFactory.decodeFile(new File(AppPaths.tempDir, "bitmap_temp.png").getPath());
        Bitmap first = BitmapFactory.decodeFile(frame.getPath());
        assertTrue(Screens.colourDistance(Color.rgb(40, 90, 200), capture.getPixel(360, 360)) > 100);
        assertTrue(Screens.colourDistance(capture.getPixel(360, 360), first.getPixel(360, 360)) < 60);
        assertTrue(Screens.colourDistance(Color.rgb(40, 90, 200), first.getPixel(60, 360)) < 60);
    }
}
