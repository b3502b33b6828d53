/*
 * Drives the slideshow editor under Robolectric with native graphics. Each test starts from three
 * solid red, green and blue JPEG photos and the Fade theme, then checks the frames written by the
 * image service, the preview player, the speed and overlay sheets, theme and photo-strip edits,
 * the music players and the back flow. Generation is run by hand: the editor only records a
 * started service intent, and generate takes that intent, runs ImageCreatorService with it and
 * waits for its completion flag. Every step that restarts generation therefore needs another
 * generate call before its frames are checked. Photos, theme, music and frames all live on the
 * shared MyApplication instance, which openEditor resets first.
 */
package com.norvera;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.norvera.activity.ProgressActivity;
import com.norvera.activity.VideoPhotoActivity;
import com.norvera.service.CreateVideoService;
import com.norvera.service.ImageCreatorService;
import com.norvera.utils.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.model.PhotoItem;
import app.runtime.MusicInfo;
import app.storage.AppPaths;
import theme.ThemeItem;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The slideshow editor over three real photos, with ImageCreatorService writing the frames. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlideshowEditorTest {
    private MyApplication app;
    private VideoPhotoActivity editor;

    @Before
    public void openEditor() throws Exception {
        app = MyApplication.instance;
        // Clear the shared selection first, so photos left on the application by an earlier test
        // do not add to the three added here.
        app.resetSelection();
        app.selectedTheme = ThemeItem.Fade;
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int color : colors) {
            // Each photo is a 160x120 bitmap of one colour, so any pixel of a frame showing only
            // that photo should be near that colour.
            Bitmap photo = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
            photo.eraseColor(color);
            PhotoItem item = new PhotoItem();
            // The file is named after the colour's int value. For example, Color.RED is
            // 0xFFFF0000, or -65536, giving "photo-65536.jpg", so the three names never clash.
            item.path = new File(app.getFilesDir(), "photo" + color + ".jpg").getPath();
            try (FileOutputStream out = new FileOutputStream(item.path)) {
                // High JPEG quality keeps the decoded colour close enough to the solid colour for
                // the tolerance in assertNear.
                photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            item.count = 1;
            app.selectedImages.add(item);
        }
        // The registered player length is taken from the Fade theme's own track, so the preview
        // sees a realistic duration.
        int ms = Screens.durationMs("src/main/res/raw/theme_fade.mp3");
        // Robolectric's ShadowMediaPlayer only plays data sources that have registered media info.
        // The temp.mp3 path must therefore be registered before the editor is built and sets it as
        // its source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(AppPaths.tempDir, "temp.mp3").getPath()), new ShadowMediaPlayer.MediaInfo(ms, 0));
        // setup() takes the activity through create, start and resume, so the first generation
        // intent is already queued when each test begins.
        editor = Robolectric.buildActivity(VideoPhotoActivity.class).setup().get();
    }

    private void generate(String theme) {
        generate(theme, 60);
    }

    private void generate(String theme, int frames) {
        // getNextStartedService removes the intent it returns. Each call therefore handles exactly
        // one generation request, and a second request left in the queue would be picked up by the
        // next call instead.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(theme, started.getStringExtra("selected_theme"));
        // Runs onStartCommand with flags 0 and start id 1 on a service built from the editor's own
        // intent, so the service sees the same extras the editor sent.
        Robolectric.buildService(ImageCreatorService.class, started).create().startCommand(0, 1);
        // Frame writing runs off the test thread, so the test waits for the service's static
        // completion flag, allowing up to 60 seconds.
        Screens.await(() -> ImageCreatorService.isImageCompleted, 60000);
        // Three photos give 60 frames here. After a photo is removed, the same check expects 30.
        assertEquals(frames, app.videoImages.size());
    }

    /**
     * Passes when the sum of the absolute red, green and blue differences is under 60. For
     * example, a decoded pixel of (250, 5, 3) against red gives 5 + 5 + 3 = 13. The hex value of
     * the pixel is the failure message.
     */
    private static void assertNear(int color, int x, int y, String frame) {
        int pixel = BitmapFactory.decodeFile(frame).getPixel(x, y);
        assertTrue(Integer.toHexString(pixel), Math.abs(Color.red(pixel) - Color.red(color)) + Math.abs(Color.green(pixel) - Color.green(color)) + Math.abs(Color.blue(pixel) - Color.blue(color)) < 60);
    }

    private View row(RecyclerView list, int position) {
        // The short idle lets the RecyclerView lay out its rows. findViewHolderForAdapterPosition
        // returns null for a row that is not laid out, which would fail here with a
        // NullPointerException.
        Screens.idle(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void framesPreviewSpeedOverlayAndCreate() throws Exception {
        generate("Fade");
        assertNear(Color.RED, 360, 360, app.videoImages.get(0));
        // Frame 20 is expected midway through the fade from red to green: rgb(128, 128, 0) is
        // about half of each colour.
        assertNear(Color.rgb(128, 128, 0), 360, 360, app.videoImages.get(20));
        assertNear(Color.GREEN, 360, 360, app.videoImages.get(30));
        assertNear(Color.BLUE, 360, 360, app.videoImages.get(59));
        // At the top edge of the last frame the 4:3 photo does not reach, so the band there is
        // expected to be black.
        assertNear(Color.BLACK, 360, 20, app.videoImages.get(59));
        // The preview loads its first photo off the main thread, so the test waits until a
        // 720-pixel-wide bitmap is shown.
        Screens.await(() -> editor.firstPhotoView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) editor.firstPhotoView.getDrawable()).getBitmap().getWidth() == 720, 10000);
        int playing = editor.progressBar.getProgress();
        Screens.idle(Duration.ofMillis(300));
        // Progress must advance during 300 ms of playback, and after the play/pause click it must
        // stay put for a full second.
        assertNotEquals(playing, editor.progressBar.getProgress());
        assertTrue(editor.musicPlayer.isPlaying());
        editor.findViewById(R.id.ivPlayPause).performClick();
        assertFalse(editor.musicPlayer.isPlaying());
        int stopped = editor.progressBar.getProgress();
        Screens.idle(Duration.ofSeconds(1));
        assertEquals(stopped, editor.progressBar.getProgress());

        editor.findViewById(R.id.btnSpeed).performClick();
        Screens.idle(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, editor.bottomSheet.getState());
        // The fifth row of the speed list is expected to set 3 seconds per image on both the
        // application and the editor.
        row(editor.themeList, 4).findViewById(android.R.id.text1).performClick();
        assertEquals(3.0f, app.secondsPerImage, 0);
        assertEquals(3.0f, editor.secondsPerImage, 0);

        // The preview has rewound by now; the strips stay on screen.
        editor.adContainer.performClick();
        // Clicking the ad container is expected to bring up the frame strip. Picking the second
        // frame stores its icon id and writes a 720-pixel-wide overlay file.
        assertTrue(editor.frameList.isShown());
        row(editor.frameList, 1).findViewById(R.id.ivFrameThumb).performClick();
        assertEquals(editor.frameAdapter.iconIds[1], app.selectedFrame);
        assertEquals(720, BitmapFactory.decodeFile(AppPaths.overlayFile.getPath()).getWidth());

        // Creating the video starts CreateVideoService and ProgressActivity with the VideoMaker
        // flag, and closes the editor.
        editor.playButtonLayout.performClick();
        assertEquals(CreateVideoService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Intent progress = shadowOf(editor).getNextStartedActivity();
        assertEquals(ProgressActivity.class.getName(), progress.getComponent().getClassName());
        assertTrue(progress.getBooleanExtra("VideoMaker", false));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void themeStripRestartsGenerationWithTheNewTheme() {
        generate("Fade");
        // Opening the theme strip and picking Slide must store the theme in memory and in the
        // "theme" preferences, and rewind the preview to 0.
        editor.thumbnailView.performClick();
        row(editor.effectList, ThemeItem.Slide.ordinal()).findViewById(R.id.ivItemImage).performClick();
        assertEquals(ThemeItem.Slide, app.selectedTheme);
        assertEquals("Slide", app.getSharedPreferences("theme", 0).getString("current_theme", null));
        assertEquals(0, editor.progressBar.getProgress());
        // The new intent must carry "Slide". Midway through the slide, frame 20 shows red on the
        // left and green on the right, and its file name carries the theme and frame index.
        generate("Slide");
        String halfway = app.videoImages.get(20);
        assertTrue(halfway.endsWith("Slide_20.jpg"));
        assertNear(Color.RED, 100, 360, halfway);
        assertNear(Color.GREEN, 620, 360, halfway);
        // The old theme's frames are deleted after the switch, so the test waits up to 5 seconds
        // for the Fade frame 0 file to go.
        Screens.await(() -> !new File(AppPaths.tempDir, "Fade_0.jpg").exists(), 5000);
    }

    @Test
    public void dragAndRemovalInTheStripRemakeFramesFromThere() {
        generate("Fade");
        assertTrue(editor.photoList.isShown());
        RecyclerView.ViewHolder first = editor.photoList.findViewHolderForAdapterPosition(0);
        // Moving the first holder onto the second swaps red and green, so the expected order
        // becomes green, red, blue.
        editor.dragCallback.onMove(editor.photoList, first, editor.photoList.findViewHolderForAdapterPosition(1));
        Screens.idle(Duration.ofMillis(100));
        // peekNextStartedService leaves the intent queued so the following generate call can still
        // take and run it. The "images_changed" extra is expected to be set.
        Intent remake = shadowOf(app).peekNextStartedService();
        assertTrue(remake.getBooleanExtra("images_changed", false));
        generate("Fade");
        assertNear(Color.GREEN, 360, 360, app.videoImages.get(0));
        assertNear(Color.RED, 360, 360, app.videoImages.get(30));
        assertNear(Color.BLUE, 360, 360, app.videoImages.get(59));

        // Removing the third row drops blue, leaving two photos, so frame 0 is green and the last
        // of the 30 frames is red.
        row(editor.photoList, 2).findViewById(R.id.ivRemovePhoto).performClick();
        generate("Fade", 30);
        assertNear(Color.GREEN, 360, 360, app.videoImages.get(0));
        assertNear(Color.RED, 360, 360, app.videoImages.get(29));
    }

    @Test
    public void aPickedTrackIsPreparedOnOpenAndReleasedWhenReplacedOrClosed() throws Exception {
        // The picked track is a real 2-second sine tone made with ffmpeg and registered for the
        // media shadow before the editor opens. With musicSelected set, the editor must prepare it
        // rather than the theme's track.
        app.selectedMusic = new MusicInfo(0);
        app.selectedMusic.path = new File(app.getFilesDir(), "picked.mp3").getPath();
        Screens.ffmpeg("-f", "lavfi", "-i", "sine=duration=2", app.selectedMusic.path);
        Screens.tellMedia(app.selectedMusic.path);
        app.musicSelected = true;
        ActivityController<VideoPhotoActivity> controller = Robolectric.buildActivity(VideoPhotoActivity.class).setup();
        VideoPhotoActivity picked = controller.get();
        MediaPlayer first = picked.musicPlayer;
        assertEquals(DataSource.toDataSource(app.selectedMusic.path), shadowOf(first).getDataSource());
        // Changing music starts the picker for a result. The pause, stop and restart calls
        // reproduce the editor being covered while the picker is open, before the result arrives
        // and the editor resumes.
        picked.findViewById(R.id.btnChangeMusic).performClick();
        Intent forMusic = shadowOf(picked).getNextStartedActivityForResult().intent;
        controller.pause().stop().restart();
        shadowOf(picked).receiveResult(forMusic, Activity.RESULT_OK, new Intent());
        controller.resume();
        // The replaced player must reach END, meaning it was released. Destroying the editor must
        // release the second player the same way.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        MediaPlayer second = picked.musicPlayer;
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
    }

    @Test
    public void backClosesTheSheetThenAsksBeforeDiscarding() {
        // The speed sheet is opened first, so the first back press only hides it and shows no
        // dialog.
        editor.findViewById(R.id.btnChangeSpeed).performClick();
        Screens.idle(Duration.ofSeconds(1));
        editor.onBackPressed();
        Screens.idle(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, editor.bottomSheet.getState());
        assertNull(ShadowDialog.getLatestDialog());
        // The second back press shows the discard dialog. Cancel closes it and keeps the editor
        // open.
        editor.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(editor.isFinishing());
        // The third back press confirms deletion. That must set the static stop flag, stop
        // ImageCreatorService, empty the selected photos and finish the editor.
        editor.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDelete).performClick();
        assertTrue(MyApplication.stopImageCreation);
        assertEquals(ImageCreatorService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(app.selectedImages.isEmpty());
        assertTrue(editor.isFinishing());
    }
}
