package app.listener;

/**
 * The screen that shows the progress of CreateVideoService's render.
 */
public interface ProgressListener {
}
