/*
 * Handles a click by mode, casting target to the object that mode expects.
 */
package app.task;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.media.ui.DownloadTask;
import app.media.ui.EffectAdapter;
import app.model.ThemeStoreItem;

import com.norvera.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import util.AppStorage;

/**
 * Buttons of the theme store's download dialog. Mode 6 (target EffectAdapter): while the chosen
 * theme's file is being written, stops the download, which then deletes the file and closes the
 * dialog; otherwise starts the download again. Mode 7 (target DownloadTask): unzips the
 * downloaded theme into the theme folder and returns its name as "result".
 */
public final class DownloadDialogClickListener implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public DownloadDialogClickListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 6: {
                EffectAdapter adapter = (EffectAdapter) target;
                ThemeStoreItem item = adapter.selectedItem;
                // The theme file sits at filesDir/effect_folder/item name, so the theme's name
                // doubles as its file name.
                File file = new File(new File(adapter.activity.getFilesDir(), adapter.activity.getString(R.string.effect_folder)), item.name);
                // A file that is already present counts as a download in progress, so the click
                // only clears adapter.downloading and no second task starts for the same path.
                if (file.exists()) {
                    adapter.downloading = false;
                } else {
                    // The task receives the size in bytes for its progress, along with the title
                    // view and the dialog it closes.
                    new DownloadTask(adapter, item.downloadUrl, file.getPath(), adapter.titleView, item.size, adapter.dialog).execute();
                }
                return;
            }
            default: {
                DownloadTask task = (DownloadTask) target;
                Activity activity = task.owner.activity;
                // try-with-resources closes the downloaded file's stream whether unzipping
                // succeeds or throws.
                try (InputStream in = new FileInputStream(task.outputPath)) {
                    AppStorage.unzip(in, AppStorage.getThemeDir(activity));
                } catch (IOException e) {
                    // On failure the dialog stays open and no result is set, so the user stays on
                    // the store.
                    Toast.makeText(activity, "Could not apply this theme", Toast.LENGTH_SHORT).show();
                    return;
                }
                task.dialog.dismiss();
                // The caller gets RESULT_OK with the theme's name under the key "result"; the
                // dialog is dismissed just before, while the activity is still alive.
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("result", task.owner.selectedItem.name));
                activity.finish();
                return;
            }
        }
    }
}
