/*
 * Renders a video through CreateVideoService from 30 JPEG frames and an optional tone, while
 * ProgressActivity shows the progress and the outcome. The editorDone setup leaves state in the
 * shared MyApplication fields, such as frame paths, two selected items and the music, much as the
 * editor leaves them. It opens the progress screen before any render starts. Each test then starts
 * the service with render and polls the progress screen or the service until the render ends,
 * checking the saved file with ffprobe.
 */
package com.norvera;

import android.content.Intent;
import android.view.View;

import com.norvera.activity.ProgressActivity;
import com.norvera.activity.ShareVideoActivity;
import com.norvera.service.CreateVideoService;
import com.norvera.service.ImageCreatorService;
import com.norvera.utils.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.model.PhotoItem;
import app.runtime.MusicInfo;
import app.storage.AppPaths;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** CreateVideoService renders the editor's frames and music with the FFmpeg stand-in; ProgressActivity shows it. */
@RunWith(RobolectricTestRunner.class)
public class RenderTest {
    /**
     * The shared application instance, the progress screen and the service are kept as fields so
     * that setUp, render and the tests all use the same objects.
     */
    private MyApplication app;
    private ProgressActivity progress;
    private CreateVideoService service;

    /** Two photos' worth of frames and a tone, as the editor leaves them, and the progress screen it opens. */
    @Before
    public void editorDone() throws Exception {
        app = MyApplication.instance;
        // Resets external storage and the app's paths, so no output folder or frames are left from
        // an earlier test.
        Screens.deviceStorage();
        AppPaths.tempDir.mkdirs();
        // ffmpeg numbers its %d output from 1, giving f1.jpg to f30.jpg, which the loop below
        // lists in the same order.
        Screens.ffmpeg("-f", "lavfi", "-i", "testsrc=size=96x96:rate=15", "-frames:v", "30", AppPaths.tempDir + "/f%d.jpg");
        app.videoImages.clear();
        for (int i = 1; i <= 30; i++) {
            app.videoImages.add(AppPaths.tempDir + "/f" + i + ".jpg");
        }
        // The two PhotoItems are empty; only the number of selected items is filled in.
        app.resetSelection();
        app.selectedImages.add(new PhotoItem());
        app.selectedImages.add(new PhotoItem());
        app.selectedMusic = new MusicInfo(0);
        // The file name holds a space and an apostrophe, and the render must still read this file
        // for the video to get its audio stream.
        app.selectedMusic.path = AppPaths.tempDir + "/bride's tone.mp3";
        Screens.ffmpeg("-f", "lavfi", "-i", "sine=frequency=440:duration=1.5", app.selectedMusic.path);
        // About 1500 ms for the 1.5-second tone, as ffprobe measures it, stored before the service
        // starts.
        app.selectedMusic.duration = Screens.durationMs(app.selectedMusic.path);
        // This static flag is set before the service is created.
        ImageCreatorService.isImageCompleted = true;
        // The progress screen is open before render() runs, so it is already showing when the
        // service reports progress.
        progress = Robolectric.buildActivity(ProgressActivity.class, new Intent().putExtra("VideoMaker", true)).setup().get();
    }

    private void render() {
        // Creates the service and delivers one start command (flags 0, startId 1), as a
        // startService call would.
        service = Robolectric.buildService(CreateVideoService.class, new Intent(app, CreateVideoService.class)).create().startCommand(0, 1).get();
    }

    @Test
    public void renderedVideoIsSavedAndOpensTheShareScreen() throws Exception {
        render();
        Screens.await(() -> progress.doneLayout.getVisibility() == View.VISIBLE, 60000);
        // Needs a percentage with no leading zero that isn't zero, such as "100%"; "0%" or a blank
        // header fails, and the header text is the failure message.
        assertTrue(progress.headerText.getText().toString(), progress.headerText.getText().toString().matches("[1-9]\\d*%"));
        progress.doneLayout.performClick();
        Intent share = shadowOf(progress).getNextStartedActivity();
        assertEquals(ShareVideoActivity.class.getName(), share.getComponent().getClassName());
        File video = new File(share.getStringExtra("filepath"));
        // The video is saved in the app's fixed subfolder of the output directory.
        assertEquals(new File(AppPaths.outputDir, "Marriage Photo Effect Video"), video.getParentFile());
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "csv=p=0", video.getPath()).start();
        // ffprobe prints one codec type per stream, so a video with a soundtrack gives exactly a
        // video line and then an audio line.
        assertEquals("video\naudio", new String(probe.getInputStream().readAllBytes()).trim());
        assertEquals(0, probe.waitFor());
        assertTrue(Screens.durationMs(video.getPath()) > 0);
        // The share screen must take the same path from the "filepath" extra.
        assertEquals(video.getPath(), Robolectric.buildActivity(ShareVideoActivity.class, share).setup().get().videoPath);
    }

    @Test
    public void withoutASoundtrackTheVideoIsSilent() throws Exception {
        // With no music selected the render must still finish, with a single video stream.
        app.selectedMusic = null;
        render();
        Screens.await(() -> progress.doneLayout.getVisibility() == View.VISIBLE, 60000);
        progress.doneLayout.performClick();
        String video = shadowOf(progress).getNextStartedActivity().getStringExtra("filepath");
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "csv=p=0", video).start();
        assertEquals("video", new String(probe.getInputStream().readAllBytes()).trim());
    }

    @Test
    public void missingSoundtrackReachesTheFailurePath() {
        // Points the music at a file that doesn't exist, while the recorded duration stays valid.
        app.selectedMusic.path = AppPaths.tempDir + "/deleted.mp3";
        render();
        // The service stopping itself marks the end of the render. The extra second lets anything
        // it posted to the main thread run before the screen is checked.
        Screens.await(() -> shadowOf(service).isStoppedBySelf(), 60000);
        Screens.idle(java.time.Duration.ofSeconds(1));
        assertEquals(View.GONE, progress.doneLayout.getVisibility());
        String[] saved = new File(AppPaths.outputDir, "Marriage Photo Effect Video").list();
        // list() returns null when the folder was never made, which counts as zero saved videos.
        assertEquals(0, saved == null ? 0 : saved.length);
    }
}
