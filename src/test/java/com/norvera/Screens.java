/*
 * Holds static helpers the tests share for work around the app: starting and stopping the stub
 * server, advancing the main looper, taking screenshots, and making or measuring media files with
 * the ffmpeg and ffprobe command-line tools. Several helpers call others: home starts the server
 * and polls with await, and tellMedia uses durationMs. deviceStorage resets the external-storage
 * folders and the app's paths before a test makes files. The nested DeviceFiles shadow makes a
 * read of a missing file fail, as it does on a device.
 */
package com.norvera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.norvera.stubserver.StubServer;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the host does around the app in tests and the start example: the stand-in server, time, screenshots. */
public final class Screens {
    /** The running server's stop action, kept in the system properties: every Robolectric sandbox has its own Screens class, the JVM one port. */
    private static final String SERVER = "norvera.stubserver.stop";

    private Screens() {
    }

    /** Starts the stand-in server once per JVM, on the port of the app's server_url setting. */
    public static synchronized void startServer() throws IOException {
        if (!System.getProperties().containsKey(SERVER)) {
            // The port is fixed at 8089.
            StubServer server = new StubServer(8089);
            server.start();
            // The stop action is stored as a Runnable in the JVM-wide properties, so a later
            // sandbox can stop a server an earlier one started.
            System.getProperties().put(SERVER, (Runnable) server::stop);
        }
    }

    /** Runs the main looper until the condition holds, letting background threads (Volley, ffmpeg, services) finish. */
    public static void await(BooleanSupplier condition, long timeoutMs) {
        // The condition is checked before each round, so a condition that already holds returns at
        // once. Each round runs the main looper's tasks due within 100 ms and then sleeps 20 ms. A
        // 10000 ms timeout ends in an AssertionError once the deadline passes.
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idle(Duration duration) {
        ShadowLooper.idleMainLooper(duration.toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Draws the activity's window into target/screens/<name>.png. */
    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView().getRootView();
        // A window that was never laid out has zero size, so it is drawn at 480x800 instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless; the quality value 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The media file's length in ms as ffprobe reads it, or -1 when it can't be read. */
    public static int durationMs(String path) throws IOException, InterruptedException {
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path).start();
        String out = new String(probe.getInputStream().readAllBytes()).trim();
        // ffprobe prints seconds, for example "1.500000", which becomes Math.round(1.5f * 1000) =
        // 1500. A non-zero exit code or empty output gives -1.
        return probe.waitFor() == 0 && !out.isEmpty() ? Math.round(Float.parseFloat(out) * 1000) : -1;
    }

    /** Tells Robolectric's media classes what a device reads from the file: its length, or that it can't be read. */
    public static void tellMedia(String path) throws IOException, InterruptedException {
        int ms = durationMs(path);
        // An unreadable file is registered as a prepare failure for that path, so the player fails
        // as it would on a device.
        if (ms < 0) {
            ShadowMediaPlayer.addException(DataSource.toDataSource(path), new IOException("Prepare failed.: status=0x1"));
            return;
        }
        // Registers the length with a preparation delay of 0, and also as the retriever's duration
        // string, so both media APIs report the same length in milliseconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(ms, 0));
        ShadowMediaMetadataRetriever.addMetadata(path, android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
    }

    /** Stops the stand-in server, as when the app's servers can't be reached; startServer starts it again. */
    public static synchronized void stopServer() {
        // Removing the property first means a second call finds nothing and does nothing, and
        // startServer will start a new server.
        Runnable stop = (Runnable) System.getProperties().remove(SERVER);
        if (stop != null) {
            stop.run();
        }
    }

    /** Opens the home screen as the splash does and waits for its config from the stand-in server. */
    public static com.norvera.activity.StartActivity home() throws IOException {
        startServer();
        // The list is static; clearing it makes the wait below depend on this screen's own config
        // request, not on a list left by an earlier test.
        com.norvera.activity.StartActivity.projectList.clear();
        com.norvera.activity.StartActivity home = org.robolectric.Robolectric.buildActivity(com.norvera.activity.StartActivity.class).setup().get();
        await(() -> !com.norvera.activity.StartActivity.projectList.isEmpty(), 10000);
        return home;
    }

    /** Runs Debian's ffmpeg with the arguments, as a device's tools would make a test file (frames, a tone, a video). */
    public static void ffmpeg(String... args) throws IOException, InterruptedException {
        // Prefixes "-y" to overwrite existing output and "-v error" to limit the log to errors;
        // three arguments give a seven-element command.
        String[] cmd = new String[args.length + 4];
        cmd[0] = "ffmpeg";
        cmd[1] = "-y";
        cmd[2] = "-v";
        cmd[3] = "error";
        System.arraycopy(args, 0, cmd, 4, args.length);
        // inheritIO shows ffmpeg's errors in the test output; any non-zero exit fails the test
        // with the arguments in the message.
        if (new ProcessBuilder(cmd).inheritIO().start().waitFor() != 0) {
            throw new AssertionError("ffmpeg failed: " + String.join(" ", args));
        }
    }

    /**
     * Lays out external storage as a device does: one fixed folder, emptied here, with the public Movies folder
     * inside it (Robolectric moves it per test and keeps the public folders apart, while FileProvider keeps the
     * first root it saw), and lets the app read it again.
     */
    public static void deviceStorage() {
        File storage = new File("target/sdcard").getAbsoluteFile();
        // Deleted and recreated, so every caller starts from an empty folder.
        app.storage.AppPaths.deleteFile(storage);
        storage.mkdirs();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        // The public folder is the same path as the storage root.
        org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath());
        // Runs after the directories are set, so the app's paths are worked out from the new
        // folders.
        app.storage.AppPaths.init(com.norvera.utils.MyApplication.instance);
    }

    /** How far apart two colours are: the sum of their red, green and blue differences (lossy video stays under ~60). */
    public static int colourDistance(int a, int b) {
        // Each channel adds between 0 and 255, so the result lies between 0 and 765; pure red
        // against pure green gives 255 + 255 + 0 = 510.
        return Math.abs(android.graphics.Color.red(a) - android.graphics.Color.red(b)) + Math.abs(android.graphics.Color.green(a) - android.graphics.Color.green(b))
                + Math.abs(android.graphics.Color.blue(a) - android.graphics.Color.blue(b));
    }

    /**
     * Reads files as a device does: Robolectric's libcore open takes the permission bits for the access mode and so
     * creates (empty) every missing file it is asked to read, e.g. a theme frame the preview looks for; a device fails
     * the read and creates nothing. robolectric.properties names it for every test.
     */
    @org.robolectric.annotation.Implements(className = "libcore.io.Linux", isInAndroidSdk = false)
    public static class DeviceFiles extends org.robolectric.shadows.ShadowLinux {
        @org.robolectric.annotation.Implementation
        protected java.io.FileDescriptor open(String path, int flags, int mode) throws android.system.ErrnoException {
            // O_ACCMODE isolates the access mode, so only read-only opens of a missing path fail
            // with ENOENT; write and read-write opens, including ones that create files, go
            // through to the shadow's own open.
            if ((flags & android.system.OsConstants.O_ACCMODE) == android.system.OsConstants.O_RDONLY && !new File(path).exists()) {
                throw new android.system.ErrnoException("open", android.system.OsConstants.ENOENT);
            }
            return super.open(path, flags, mode);
        }
    }
}
