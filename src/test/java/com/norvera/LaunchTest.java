/*
 * Robolectric tests for the launch flow: the splash delay, the home screen and its links. The home
 * tests also cover picking a video, the hand-off to the progress screen while a video service is
 * running, and the exit sheet. Time is advanced with Screens.idle and Screens.await, and each
 * started intent is read back from the shadow activity. One test stops the config server and
 * clears StartActivity's static fields so that earlier loads do not hide the result, then starts
 * the server again.
 */
package com.norvera;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvera.activity.ProgressActivity;
import com.norvera.activity.SplashActivity;
import com.norvera.activity.StartActivity;
import com.norvera.activity.VideoEffectActivity;
import com.norvera.service.CreateVideoService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Launch, home, exit and links. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Each call removes the intent it returns, so a following null proves that no further activity
     * was started.
     */
    private static Intent next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void splashReachesHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits until the splash reports ready. The delay is counted from then: nothing is started
        // after 1 s, StartActivity is started within a further 5 s, and only once.
        Screens.await(() -> splash.isReady.get(), 10000);
        Screens.idle(Duration.ofSeconds(1));
        assertNull(next(splash));
        Screens.idle(Duration.ofSeconds(5));
        assertEquals(StartActivity.class.getName(), next(splash).getComponent().getClassName());
        assertNull(next(splash));
    }

    @Test
    public void splashDelayWaitsWhileInBackground() {
        // The splash is paused after setup. Ten seconds in the background start nothing; once
        // resumed, home starts within 200 ms.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup().pause();
        Screens.await(() -> splash.get().isReady.get(), 10000);
        Screens.idle(Duration.ofSeconds(10));
        assertNull(next(splash.get()));
        splash.resume();
        Screens.idle(Duration.ofMillis(200));
        assertEquals(StartActivity.class.getName(), next(splash.get()).getComponent().getClassName());
    }

    @Test
    public void homeShowsServerConfigAndOpensPickedVideo() throws Exception {
        StartActivity home = Screens.home();
        Screens.idle(Duration.ofSeconds(1));
        assertEquals("New frame themes", ((TextView) home.findViewById(R.id.heading)).getText().toString());
        // The config served to home yields two projects in this list.
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.rvMyProject)).getAdapter().getItemCount());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(home.permissions);
        home.findViewById(R.id.ll_start_create_video).performClick();
        Intent chooser = next(home);
        assertEquals("video/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        File video = new File(home.getCacheDir(), "chosen.mp4");
        // Needs ffmpeg on the host PATH. It writes a 1-second 64x64 test-pattern clip to stand in
        // for the user's chosen video.
        new ProcessBuilder("ffmpeg", "-v", "quiet", "-f", "lavfi", "-i", "testsrc=d=1:s=64x64", "-y", video.getPath()).start().waitFor();
        // -1 is Activity.RESULT_OK.
        shadowOf(home).receiveResult(chooser, -1, new Intent().setData(Uri.fromFile(video)));
        Screens.idle(Duration.ofSeconds(1));
        Intent effect = next(home);
        assertEquals(VideoEffectActivity.class.getName(), effect.getComponent().getClassName());
        // The path handed to the effect screen holds a byte-for-byte copy of the chosen file.
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(new File(effect.getStringExtra("path")).toPath()));
    }

    @Test
    public void homeHandsOffToProgressWhileVideoIsMade() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        service.service = new ComponentName(app, CreateVideoService.class);
        // Reports CreateVideoService as running. The home screen then forwards to ProgressActivity
        // with VideoMaker set to true and finishes itself.
        shadowOf((ActivityManager) app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(service));
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent progress = next(home);
        assertEquals(ProgressActivity.class.getName(), progress.getComponent().getClassName());
        assertTrue(progress.getBooleanExtra("VideoMaker", false));
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeWithoutConfigServerHidesPromo() throws Exception {
        Screens.stopServer();
        // projectList and adsEnabled are static. Clearing them first means an earlier test's load
        // cannot satisfy the checks below; a non-null adsEnabled marks that the failed config
        // attempt has completed.
        StartActivity.projectList.clear();
        StartActivity.adsEnabled = null;
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        Screens.await(() -> StartActivity.adsEnabled != null, 10000);
        assertEquals(View.GONE, home.findViewById(R.id.promo_banner).getVisibility());
        assertTrue(StartActivity.projectList.isEmpty());
        // Restarts the server for the tests that follow.
        Screens.startServer();
    }

    @Test
    public void exitSheetAndLinks() throws Exception {
        StartActivity home = Screens.home();
        home.findViewById(R.id.layout_exit).performClick();
        Screens.idle(Duration.ofSeconds(1));
        assertTrue(home.exitDialog.isShowing());
        home.exitDialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(home.exitDialog.isShowing());
        // With the sheet dismissed, its share button still starts a share whose text ends with
        // this app's store id.
        home.exitDialog.findViewById(R.id.btn_share).performClick();
        Intent share = next(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + home.getPackageName()));
        String server = home.getString(R.string.server_url);
        // These two arrays are parallel: each link opens server_url followed by the page at the
        // same index.
        int[] links = {R.id.layout_privacy, R.id.layout_more, R.id.start_more_apps, R.id.more_button};
        String[] urls = {"privacy.html", "more_apps.html", "more_apps.html", "more_apps.html"};
        for (int i = 0; i < links.length; i++) {
            home.findViewById(links[i]).performClick();
            Intent view = next(home);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(server + urls[i], view.getDataString());
        }
        // Back opens the exit sheet again, and its OK button finishes home.
        home.onBackPressed();
        assertTrue(home.exitDialog.isShowing());
        home.exitDialog.findViewById(R.id.btn_ok).performClick();
        assertTrue(home.isFinishing());
    }
}
