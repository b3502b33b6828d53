/*
 * Implemented by the export callbacks, which post the outcome to the UI thread.
 */
package app.listener;

/**
 * Listener of an FFmpegCmd run: onSuccess() is called when ffmpeg succeeds, onFailure() when
 * it fails.
 */
public interface FfmpegListener {
    void onProgress(float progress);

    void onSuccess();

    void onFailure();
}
