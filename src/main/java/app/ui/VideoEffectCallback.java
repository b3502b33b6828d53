/*
 * Listens to the FFmpeg job that prepares the picked video. Each callback is moved onto the UI
 * thread before it touches the activity's dialogs or views.
 */
package app.ui;

import app.listener.FfmpegListener;

import com.norvera.activity.VideoEffectActivity;

/**
 * Listener of the video effect's square/blur preparation of the picked video. When it is done the
 * screen is set up as in theme mode; when it fails the screen closes.
 */
public final class VideoEffectCallback implements FfmpegListener {
    public final VideoEffectActivity activity;

    public VideoEffectCallback(VideoEffectActivity activity, int mode) {
        this.activity = activity;
    }

    @Override
    public void onProgress(float progress) {
        // Progress is shown through ProgressRunnable in mode 4.
        activity.runOnUiThread(new ProgressRunnable(this, progress, 4));
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(this::showThemes);
    }

    @Override
    public void onFailure() {
        activity.runOnUiThread(this::close);
    }

    /**
     * The loading dialog gives way to the progress dialog. The views are built first, and then the
     * theme steps run in this order, ending with loading the activity's selectedTheme.
     */
    private void showThemes() {
        activity.loadingDialog.dismiss();
        activity.showProgressDialog();
        activity.initViews();
        activity.extractThemeAssets();
        activity.scanThemeFolders();
        activity.loadThemeList();
        activity.loadTheme(activity.selectedTheme);
    }

    /**
     * On failure the dialog is dismissed before finish, so it does not outlive the screen.
     */
    private void close() {
        activity.loadingDialog.dismiss();
        activity.finish();
    }
}
