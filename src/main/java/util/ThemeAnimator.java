/*
 * Shows a theme's frames one after another on an ImageView in an endless loop. Each tick of run()
 * on the main looper takes the next path, hands decoding to one shared background thread, and
 * posts the finished bitmap back to the main looper. start() schedules the first tick and stop()
 * removes any pending one. The running flag is checked both at each tick and before each bitmap is
 * shown, because decodes that are already queued still finish after stop().
 */
package util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import settings.ThemeSettings;

/**
 * Plays a theme's numbered PNG frames in a loop over the preview, at the 20 frames per second the
 * export renders them with. Frames are decoded off the UI thread and shown on it.
 */
public final class ThemeAnimator implements Runnable {
    private static final long FRAME_MILLIS = 50;
    /**
     * One thread for all animators, so decodes finish in the order they were submitted. Daemon, so
     * it never keeps the process alive.
     */
    private static final ExecutorService DECODER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "ThemeAnimator");
        thread.setDaemon(true);
        return thread;
    });

    public final ThemeSettings settings;
    public final ImageView imageView;
    public final ArrayList<String> frames;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;
    private int index;

    public ThemeAnimator(ThemeSettings settings, ImageView imageView, ArrayList<String> frames) {
        this.settings = settings;
        this.imageView = imageView;
        this.frames = frames;
    }

    public void start() {
        // Refusing an empty list keeps the modulo in run() from dividing by zero. The running
        // check stops a second call from starting a second chain of ticks.
        if (running || frames.isEmpty()) {
            return;
        }
        running = true;
        handler.post(this);
    }

    public void stop() {
        running = false;
        // This removes only pending ticks. Bitmap posts already queued are separate Runnables,
        // which is why they check running themselves.
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (!running) {
            return;
        }
        String path = frames.get(index);
        // Wraps around, so three frames play as 0, 1, 2, 0 and so on.
        index = (index + 1) % frames.size();
        DECODER.execute(() -> {
            Bitmap frame = BitmapFactory.decodeFile(path);
            handler.post(() -> {
                // A frame that does not decode leaves the previous one showing.
                if (running && frame != null) {
                    imageView.setImageBitmap(frame);
                }
            });
        });
        // The next tick is scheduled whether or not this decode has finished, so decodes slower
        // than 50 ms pile up on the decoder thread.
        handler.postDelayed(this, FRAME_MILLIS);
    }
}
