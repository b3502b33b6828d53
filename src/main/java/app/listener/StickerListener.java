package app.listener;

/**
 * Listener of an FFmpegCmd run: startVideoExport() is called when ffmpeg succeeds, onDone() when
 * it fails.
 */
public interface StickerListener {
    void onProgress(float progress);

    void startVideoExport();

    void onDone();
}
