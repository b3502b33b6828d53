/*
 * Tests the video path from the home screen. A picked clip is handed to VideoEffectActivity,
 * squared to 720x720 while the editor sets up, decorated with a filter, an image sticker and a
 * text sticker, and given a picked track. A second, unreadable track falls back to the clip's own
 * sound. On export, the saved overlay must appear burnt into the merged video's first frame.
 * ffmpeg makes the input files and ffprobe reads back output sizes. A second test feeds a file
 * with no picture and expects the editor to close.
 */
package com.norvera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;

import app.media.ui.IconHolder;
import app.runtime.MusicInfo;
import app.storage.AppPaths;

import com.norvera.activity.ShareVideoActivity;
import com.norvera.activity.StartActivity;
import com.norvera.activity.TextStickerActivity;
import com.norvera.activity.VideoEffectActivity;
import com.norvera.utils.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import util.ShareUtils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A video picked on the home screen is squared, decorated and exported with its overlay. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoEffectTest {
    @Before
    public void setUp() {
        // Each test starts with device storage prepared, themes turned off on the home screen and
        // no music selected. Without this, a track left selected by another test would replace the
        // clip's sound.
        Screens.deviceStorage();
        StartActivity.themeEnabled = false;
        MyApplication.instance.musicSelected = false;
    }

    private static String probe(String video) throws Exception {
        // Prints width,height of each video stream as plain CSV, so a square 720 output reads
        // "720,720". A non-zero exit code fails the test before the output is read.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v", "-show_entries", "stream=width,height", "-of", "csv=p=0", video).start();
        assertEquals(0, probe.waitFor());
        return new String(probe.getInputStream().readAllBytes()).trim();
    }

    @Test
    public void pickedVideoIsDecoratedAndSharedWithItsOverlay() throws Exception {
        File clip = new File(MyApplication.instance.getCacheDir(), "clip.mp4");
        // The clip is 2 seconds of 160x120 test pattern at 25 frames per second, with a sine tone
        // as its sound, so squaring and audio handling both have input.
        Screens.ffmpeg("-f", "lavfi", "-i", "testsrc=size=160x120:rate=25:duration=2", "-f", "lavfi", "-i", "sine=duration=2", "-pix_fmt", "yuv420p", clip.getPath());
        // The chooser covers home: its result arrives while home is paused and stopped.
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup().pause().stop();
        StartActivity home = controller.get();
        controller.restart();
        // The chooser result is delivered with request code 444 between restart and resume.
        home.onActivityResult(444, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        controller.resume();
        Screens.idle(Duration.ofSeconds(1));
        Intent open = shadowOf(home).getNextStartedActivity();
        // Exactly one activity, the video editor, must be started, and home must stay open. The
        // started intent's "path" extra is registered with the media shadow before the editor uses
        // it.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
        Screens.tellMedia(open.getStringExtra("path"));
        VideoEffectActivity editor = Robolectric.buildActivity(VideoEffectActivity.class, open).setup().get();
        // By the end of setup the loading dialog must be gone and the squared 720x720 file already
        // written.
        assertFalse(editor.loadingDialog.isShowing());
        assertEquals("720,720", probe(editor.outputPath));
        Screens.await(() -> editor.themeImageView.getDrawable() != null, 10000);
        Drawable shown = editor.themeImageView.getDrawable();
        // The theme image must change within 2 seconds of first appearing, showing that the theme
        // frames keep advancing.
        Screens.await(() -> editor.themeImageView.getDrawable() != shown, 2000);

        editor.toolLayout.performClick();
        Screens.idle(Duration.ofMillis(500));
        ((IconHolder) editor.filterList.findViewHolderForAdapterPosition(3)).thumbnail.performClick();
        assertNotNull(editor.stickerImageView.getDrawable());
        editor.effectLayout.performClick();
        Screens.idle(Duration.ofMillis(500));
        // The first sticker plus the text sticker from the text screen make two entries in
        // ShareUtils.stickers and two views in the container.
        editor.stickerList.findViewHolderForAdapterPosition(0).itemView.performClick();
        editor.adjustLayout.performClick();
        ShadowActivity.IntentForResult forText = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(5555, forText.requestCode);
        TextStickerActivity text = Robolectric.buildActivity(TextStickerActivity.class, forText.intent).setup().get();
        text.textInput.setText("Happy day");
        text.confirmButton.performClick();
        shadowOf(editor).receiveResult(forText.intent, Activity.RESULT_OK, null);
        assertEquals(2, ShareUtils.stickers.size());
        assertEquals(2, editor.stickerContainer.getChildCount());

        // A track that replaces another releases it; one that can't be read leaves the video's own sound.
        editor.findViewById(R.id.RLTab1).performClick();
        // The first pick is a valid 2-second tone, so the editor creates audioPlayer for it. That
        // player is kept so its release can be checked after the second pick.
        Intent forMusic = shadowOf(editor).getNextStartedActivityForResult().intent;
        MyApplication.instance.selectedMusic = new MusicInfo(0);
        MyApplication.instance.selectedMusic.path = new File(AppPaths.tempDir, "tone.mp3").getPath();
        Screens.ffmpeg("-f", "lavfi", "-i", "sine=duration=2", MyApplication.instance.selectedMusic.path);
        Screens.tellMedia(MyApplication.instance.selectedMusic.path);
        shadowOf(editor).receiveResult(forMusic, Activity.RESULT_OK, new Intent());
        MediaPlayer first = editor.audioPlayer;
        editor.findViewById(R.id.RLTab1).performClick();
        forMusic = shadowOf(editor).getNextStartedActivityForResult().intent;
        File broken = new File(AppPaths.tempDir, "broken.mp3");
        // A file holding plain text stands in as unreadable audio. It is still registered with the
        // media shadow, so the failure is the editor's own handling.
        Files.writeString(broken.toPath(), "not audio");
        Screens.tellMedia(broken.getPath());
        MyApplication.instance.selectedMusic = new MusicInfo(0);
        MyApplication.instance.selectedMusic.path = broken.getPath();
        shadowOf(editor).receiveResult(forMusic, Activity.RESULT_OK, new Intent());
        assertEquals(editor.getString(R.string.str_104), ShadowToast.getTextOfLatestToast());
        assertFalse(MyApplication.instance.musicSelected);
        assertNull(editor.audioPlayer);
        // The bad track must raise the str_104 toast, clear musicSelected and leave no audio
        // player. The previous player must be released, not left running.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());

        Screens.idle(Duration.ofMillis(500));
        editor.findViewById(R.id.imgForward).performClick();
        // Export must report success in the progress text before percentText is tapped to share.
        assertEquals("Your video was saved successfully.", editor.themeProgressText.getText().toString());
        editor.percentText.performClick();
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareVideoActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getBooleanExtra("backpressed", false));
        File merged = new File(share.getStringExtra("filepath"));
        // The merged file goes into a fixed folder under outputDir, stays 720x720 and lasts 2000
        // ms, within 200 ms.
        assertEquals(new File(AppPaths.outputDir, "Marriage Photo Effect Video"), merged.getParentFile());
        assertEquals("720,720", probe(merged.getPath()));
        assertEquals(2000, Screens.durationMs(merged.getPath()), 200);
        File frame = new File(AppPaths.tempDir, "frame.png");
        Screens.ffmpeg("-i", merged.getPath(), "-frames:v", "1", frame.getPath());
        // The stickers and the filter, saved over the video's area, are burnt into the video.
        Bitmap overlay = BitmapFactory.decodeFile(new File(AppPaths.tempDir, "bitmap_temp.png").getPath());
        // The sampled overlay point is the horizontal centre at 9/20 of the height. On a 720-pixel
        // overlay that is (360, 324), the same point read from the video frame.
        int sticker = overlay.getPixel(overlay.getWidth() / 2, overlay.getHeight() * 9 / 20);
        int burnt = BitmapFactory.decodeFile(frame.getPath()).getPixel(360, 324);
        // The overlay pixel must be fully opaque, so the video frame at that point should show the
        // sticker colour, within a channel distance of 60.
        assertEquals(0xff, Color.alpha(sticker));
        assertTrue(Integer.toHexString(burnt), Screens.colourDistance(sticker, burnt) < 60);
    }

    @Test
    public void videoWithoutPictureClosesTheScreen() throws Exception {
        // A picked file whose picture can't be read, copied where the home screen puts the pick.
        File clip = new File(AppPaths.tempDir, "picked_video.mp4");
        clip.getParentFile().mkdirs();
        // The file holds only a sine tone and no video stream, so the editor has no picture to
        // work on.
        Screens.ffmpeg("-f", "lavfi", "-i", "sine=duration=2", clip.getPath());
        Screens.tellMedia(clip.getPath());
        VideoEffectActivity editor = Robolectric.buildActivity(VideoEffectActivity.class, new Intent().putExtra("path", clip.getPath())).setup().get();
        // Setup must finish the editor, close its loading dialog and write no output file.
        assertTrue(editor.isFinishing());
        assertFalse(editor.loadingDialog.isShowing());
        assertFalse(new File(editor.outputPath).exists());
    }
}
