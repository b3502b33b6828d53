/*
 * Writes one render update to the progress screen. It is posted to the UI thread, which must be
 * the only thread that touches these views.
 */
package app.ui;

import com.norvera.activity.ProgressActivity;

/**
 * Mode 1 shows the render's percentage on the progress screen; any other mode shows that the
 * video is saved.
 */
public final class ProgressTextUpdater implements Runnable {
    public final ProgressActivity activity;
    /**
     * It is expected in 0 to 100. A value of 42 sets the bar to 42 and the header to "42%".
     */
    public final int percent;
    public final int mode;

    public ProgressTextUpdater(ProgressActivity activity, int percent, int mode) {
        this.activity = activity;
        this.percent = percent;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 1:
                activity.progressBar.setProgress(percent);
                activity.headerText.setText(percent + "%");
                return;
            default:
                // ExecCallback posts this with mode 0 when the render succeeds, so any mode other
                // than 1 switches the screen to its saved state.
                activity.showSaveComplete();
        }
    }
}
