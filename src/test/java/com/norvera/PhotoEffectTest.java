/*
 * Robolectric test with native graphics that edits a cropped photo and exports it as a video. The
 * editor is opened on a grey PNG with the Shine theme, and ShadowMediaPlayer is given the real
 * length of the theme music. The test adds a theme image, a sticker and a picked tone, through a
 * pause and restart. It saves, then checks the file with ffprobe and ffmpeg frame grabs: stream
 * layout, length, colours at the centre and the theme's ring along the edges. It ends by checking
 * that closing the editor stops the preview animation and releases the player.
 */
package com.norvera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.View;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import theme.ThemeItem;
import util.ShareUtils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A cropped photo gets a theme, a filter, a sticker and music, and is saved as a video. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEffectTest {
    /** The photo's colour, far from every theme's ring. */
    private static final int PHOTO = Color.rgb(200, 200, 200);

    /** Opens the editor as the crop result does, on a real PNG, with the theme's music as a device reads it. */
    static SinglePhotoEffectActivity openEditor() throws Exception {
        return openEditorController().get();
    }

    /**
     * Resets the chosen theme and music so that the editor starts from the theme's own music, as a
     * new session does.
     */
    static ActivityController<SinglePhotoEffectActivity> openEditorController() throws Exception {
        Screens.deviceStorage();
        MyApplication app = MyApplication.instance;
        app.selectedTheme = ThemeItem.Shine;
        app.selectedMusic = null;
        app.musicSelected = false;
        File crop = new File(app.getCacheDir(), "crop.png");
        // A solid 300x200 image in the PHOTO colour, so any pixel that is not grey must come from
        // the editing.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        try (FileOutputStream out = new FileOutputStream(crop)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        int ms = Screens.durationMs("src/main/res/raw/theme_shine.mp3");
        // The shadow player has no real media, so it is given the theme music's true length for
        // the path the editor plays.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(AppPaths.tempDir, "theme_music.mp3").getPath()), new ShadowMediaPlayer.MediaInfo(ms, 0));
        ActivityController<SinglePhotoEffectActivity> controller = Robolectric.buildActivity(SinglePhotoEffectActivity.class, new Intent().putExtra("processedImagePath", crop.getPath())).setup();
        SinglePhotoEffectActivity editor = controller.get();
        // Waits until the editor has created its player and closed its progress dialog.
        Screens.await(() -> editor.musicPlayer != null && !editor.progressDialog.isShowing(), 10000);
        return controller;
    }

    private static void assertTabsShown(SinglePhotoEffectActivity editor) {
        for (View tab : new View[]{editor.effectButton, editor.textButton, editor.filterButton, editor.backgroundButton, editor.stickerButton, editor.musicButton}) {
            assertTrue(tab.isShown());
        }
    }

    @Test
    public void photoWithThemeFilterStickerAndMusicIsSavedAsVideo() throws Exception {
        ActivityController<SinglePhotoEffectActivity> controller = openEditorController();
        SinglePhotoEffectActivity editor = controller.get();
        Screens.await(() -> editor.previewImage.getDrawable() != null, 10000);
        Drawable shown = editor.previewImage.getDrawable();
        // A new drawable within 2 s shows that the theme animation is advancing through frames.
        Screens.await(() -> editor.previewImage.getDrawable() != shown, 2000);

        editor.textButton.performClick();
        assertTabsShown(editor);
        // Here musicButton reveals the theme list, backgroundButton the sticker grid, and
        // filterButton starts the music picker for a result.
        editor.musicButton.performClick();
        Screens.idle(Duration.ofMillis(500));
        ((IconHolder) editor.themeRecycler.findViewHolderForAdapterPosition(3)).thumbnail.performClick();
        assertNotNull(editor.selectedImageView.getDrawable());
        editor.backgroundButton.performClick();
        Screens.idle(Duration.ofMillis(500));
        editor.gridRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The sticker is recorded both in the static ShareUtils list and as a view in the
        // container, with its delete handle showing.
        assertEquals(1, ShareUtils.stickers.size());
        assertEquals(1, editor.stickerContainer.getChildCount());
        assertTrue(editor.currentSticker.deleteHandle.isShown());

        editor.filterButton.performClick();
        ShadowActivity.IntentForResult forMusic = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(101, forMusic.requestCode);
        MusicInfo tone = new MusicInfo(0);
        // A 4-second tone whose path contains a space and an apostrophe, set as the selected music
        // the way the picker leaves it.
        tone.path = new File(AppPaths.tempDir, "bride's tone.mp3").getPath();
        Screens.ffmpeg("-f", "lavfi", "-i", "sine=frequency=660:duration=4", tone.path);
        Screens.tellMedia(tone.path);
        tone.duration = Screens.durationMs(tone.path);
        MyApplication.instance.selectedMusic = tone;
        MediaPlayer themeMusic = editor.musicPlayer;
        // Stops and restarts the editor before the result arrives, as happens when the picker
        // covers it. The theme player must then be in the END state and replaced by one on the
        // tone.
        controller.pause().stop().restart();
        shadowOf(editor).receiveResult(forMusic.intent, Activity.RESULT_OK, new Intent().putExtra("result", true));
        controller.resume();
        assertTrue(editor.appState.musicSelected);
        assertTabsShown(editor);
        assertEquals(DataSource.toDataSource(tone.path), shadowOf(editor.musicPlayer).getDataSource());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(themeMusic).getState());

        Screens.idle(Duration.ofMillis(500));
        editor.findViewById(R.id.btnNo).performClick();
        // Waits up to two minutes for the export to finish.
        Screens.await(() -> "Your video was saved successfully.".equals(editor.dialogTitle.getText().toString()), 120000);
        editor.playButton.performClick();
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareVideoActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getBooleanExtra("backpressed", false));
        String video = share.getStringExtra("filepath");
        assertEquals(new File(AppPaths.outputDir, "Marriage Photo Effect Video"), new File(video).getParentFile());
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type,width", "-of", "csv=p=0", video).start();
        // One 720-pixel-wide video stream followed by one audio stream.
        assertEquals("video,720\naudio", new String(probe.getInputStream().readAllBytes()).trim());
        assertEquals(30000, Screens.durationMs(video), 500);
        File frame = new File(AppPaths.tempDir, "frame.png");
        Screens.ffmpeg("-i", video, "-frames:v", "1", frame.getPath());
        // The photo, the filter and the sticker, captured as shown, are burnt into the video.
        Bitmap capture = BitmapFactory.decodeFile(new File(AppPaths.tempDir, "bitmap_temp.png").getPath());
        Bitmap first = BitmapFactory.decodeFile(frame.getPath());
        // The centre of the capture is far from grey, so the editing changed it. The first video
        // frame matches the capture there, while x = 100 is still the photo's grey.
        assertTrue(Screens.colourDistance(PHOTO, capture.getPixel(360, 360)) > 100);
        assertTrue(Screens.colourDistance(capture.getPixel(360, 360), first.getPixel(360, 360)) < 60);
        assertTrue(Screens.colourDistance(PHOTO, first.getPixel(100, 360)) < 60);
        // After the capture's first 10 s, the theme's frame spans the video: its ring runs along every edge.
        Screens.ffmpeg("-ss", "15", "-i", video, "-frames:v", "1", frame.getPath());
        Bitmap later = BitmapFactory.decodeFile(frame.getPath());
        // The ring colour is sampled from the theme's first frame at (10, 360), then expected near
        // all four edges at 15 s.
        int ring = BitmapFactory.decodeFile(editor.frameFilePaths.get(0).toString()).getPixel(10, 360);
        for (int[] edge : new int[][]{{10, 360}, {710, 360}, {360, 10}, {360, 710}}) {
            assertTrue(Screens.colourDistance(ring, later.getPixel(edge[0], edge[1])) < 60);
        }
        assertTrue(Screens.colourDistance(PHOTO, later.getPixel(360, 360)) < 60);

        // Closing the screen ends its theme animation.
        editor.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        assertTrue(editor.isFinishing());
        MediaPlayer music = editor.musicPlayer;
        controller.pause().stop().destroy();
        Drawable last = editor.previewImage.getDrawable();
        Screens.idle(Duration.ofMillis(500));
        // The drawable stays the same for 500 ms after destroy, so no animation frame is shown any
        // longer.
        assertSame(last, editor.previewImage.getDrawable());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
    }

    @Test
    public void aTrackOfNoLengthIsJoinedOnceAndSaved() throws Exception {
        SinglePhotoEffectActivity editor = openEditor();
        // Sets the length to zero after the editor has opened and before saving.
        MyApplication.instance.selectedMusic.duration = 0;
        Screens.idle(Duration.ofMillis(500));
        editor.findViewById(R.id.btnNo).performClick();
        // The list written to outputFile has a single line, so the zero-length track is joined
        // once.
        assertEquals(1, Files.readAllLines(editor.outputFile.toPath()).size());
        Screens.await(() -> "Your video was saved successfully.".equals(editor.dialogTitle.getText().toString()), 120000);
    }
}
