/*
 * Runs the app's launch path end to end under Robolectric. It sends the launcher intent to
 * SplashActivity, waits for the splash's ready flag and its delay, then checks that the next
 * started activity is StartActivity. It then builds that activity, waits for its static project
 * list to fill from the server and saves screenshots of both screens.
 */
package com.norvera;

import android.app.Activity;
import android.content.Intent;

import com.norvera.activity.SplashActivity;
import com.norvera.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start example (README): does the host's part only. It starts the stand-in server, launches the
 * launcher activity as the launcher does, lets the splash delay pass, follows the app to the home
 * screen and saves a screenshot of each screen under target/screens/.
 * Run: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    @Test
    public void start() throws Exception {
        // The local server must be up before the splash starts, because the home screen's project
        // list is filled from it.
        Screens.startServer();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.norvera", SplashActivity.class.getName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        Screens.screenshot(splash.get(), "1-splash");
        // Waits up to 10 seconds for the splash's atomic ready flag before letting time pass.
        Screens.await(() -> splash.get().isReady.get(), 10000);
        Screens.idle(Duration.ofSeconds(6));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        // An explicit check here puts the started intent, or null, into the failure message.
        if (next == null || !StartActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("the splash screen did not open the home screen: " + next);
        }
        Activity home = Robolectric.buildActivity(StartActivity.class, next).setup().get();
        Screens.idle(Duration.ofSeconds(2));
        // The project list is static on StartActivity. The test waits until it holds at least one
        // entry before taking the final screenshot.
        Screens.await(() -> !StartActivity.projectList.isEmpty(), 10000);
        Screens.idle(Duration.ofSeconds(1));
        System.out.println("home screen: " + Screens.screenshot(home, "2-home").getAbsolutePath());
    }
}
