/*
 * Opens the share screen on a one-second MP4 in the saved-videos folder and checks both playback
 * and sharing. Playback runs through the player's media manager and Robolectric's media player,
 * which tellMedia has told the file's length. Each share button must send an ACTION_SEND intent
 * with a content URI that opens the same file through the app's FileProvider. A missing target app
 * produces a toast instead of a crash.
 */
package com.norvera;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;

import com.norvera.activity.ShareVideoActivity;
import com.norvera.activity.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.storage.AppPaths;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The share screen plays a saved video and hands it to other apps through the app's FileProvider. */
@RunWith(RobolectricTestRunner.class)
public class ShareVideoTest {
    private File video;
    private ShareVideoActivity share;

    @Before
    public void openSavedVideo() throws Exception {
        // Storage is reset before the video is made, so the FileProvider root and the output
        // folder point at the same fixed folder.
        Screens.deviceStorage();
        video = new File(AppPaths.outputDir, "Marriage Photo Effect Video/PhotoVideoEffect2024_Jan_01_10_00_00.mp4");
        video.getParentFile().mkdirs();
        Screens.ffmpeg("-f", "lavfi", "-i", "testsrc=size=96x96:duration=1", "-pix_fmt", "yuv420p", video.getPath());
        // Without this, Robolectric's player would not know the file's length, and playback could
        // not reach completion.
        Screens.tellMedia(video.getPath());
        share = Robolectric.buildActivity(ShareVideoActivity.class, new Intent().putExtra("filepath", video.getPath())).setup().get();
    }

    @Test
    public void playsTheVideoAndSharesItsContentUri() throws Exception {
        JZVideoPlayer player = share.videoPlayer;
        // The player's current source is the plain file path from the "filepath" extra.
        assertEquals(video.getPath(), JZUtils.getCurrentFromDataSource(player.dataSourceObjects, player.currentUrlMapIndex));
        player.startButton.performClick();
        // The display hands the player's TextureView its surface.
        JZMediaManager.instance().onSurfaceTextureAvailable(new SurfaceTexture(0), 96, 96);
        // Completion comes only from the player's own timing as the main looper advances through
        // the one-second clip.
        Screens.await(() -> player.currentState == JZVideoPlayer.CURRENT_STATE_AUTO_COMPLETE, 10000);

        // The fourth entry is null because the copy-link button sends without naming a package.
        String[] apps = {"com.whatsapp", "com.facebook.katana", "com.instagram.android", null};
        View[] buttons = {share.shareOptionOne, share.shareOptionTwo, share.shareOptionThree, share.copyLinkButton};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].performClick();
            Intent sent = shadowOf(share).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(apps[i], sent.getPackage());
            assertEquals("video/mp4", sent.getType());
            // The read grant lets the receiving app open the content URI.
            assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
            // The space in the folder name is percent-encoded, and the path runs through the
            // provider's "external/Movies" root.
            assertEquals("content://com.norvera.provider/external/Movies/Marriage%20Photo%20Effect%20Video/" + video.getName(), stream.toString());
            // Opening the URI through the app's own resolver must give a file of the same size,
            // which shows the URI maps back to the saved video.
            try (ParcelFileDescriptor shared = share.getContentResolver().openFileDescriptor(stream, "r")) {
                assertEquals(video.length(), shared.getStatSize());
            }
        }

        share.findViewById(R.id.btnBack).performClick();
        // Back goes to the home screen and finishes the share screen.
        assertEquals(StartActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        assertTrue(share.isFinishing());
    }

    @Test
    public void missingAppIsToldWithAToast() {
        // Makes startActivity throw when no installed activity matches, so the first share
        // button's target package counts as not installed.
        shadowOf(share.getApplication()).checkActivities(true);
        share.shareOptionOne.performClick();
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
    }
}
