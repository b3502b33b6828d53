/*
 * Downloads one effect file from a URL to a local path off the main thread while a dialog shows
 * the percentage, then updates the effect dialog held by EffectAdapter. onPreExecute shows the
 * dialog. doInBackground streams the body in 1 KB chunks and publishes a percent string for each
 * chunk. onPostExecute picks an outcome by checking whether the file exists and whether
 * owner.downloading is still true. The owner's downloading flag is shared state: the copy loop
 * checks it after every read, so clearing it stops the copy early.
 */
package app.media.ui;

import com.norvera.R;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.task.DownloadDialogClickListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public final class DownloadTask extends AsyncTask<String, String, String> {
    public final String outputPath;
    public final String url;
    public final TextView progressView;
    /**
     * Expected size in bytes, used only as the divisor for the percentage. A value of 0 makes the
     * division throw, which lands in the catch block and deletes the file.
     */
    public final int totalBytes;
    public final Dialog dialog;
    public final EffectAdapter owner;

    public DownloadTask(EffectAdapter adapter, String url, String outputPath, TextView progressView, int totalBytes, Dialog dialog) {
        super();
        this.owner = adapter;
        this.outputPath = outputPath;
        this.url = url;
        this.progressView = progressView;
        this.totalBytes = totalBytes;
        this.dialog = dialog;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // The dialog is first shown here, so a dialog built by the click handler stays hidden
        // unless this task is executed.
        dialog.show();
    }

    @Override
    public final String doInBackground(String... params) {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            URL url = new URL(this.url);
            URLConnection connection = url.openConnection();
            connection.connect();
            inputStream = new BufferedInputStream(url.openStream(), 8192);
            fileOutputStream = new FileOutputStream(this.outputPath);
            byte[] buffer = new byte[1024];
            long total = 0;
            while (true) {
                // read blocks until data arrives, then returns up to 1024 bytes, or -1 at the end
                // of the stream.
                int read = inputStream.read(buffer);
                // stop at the end of the stream or when the download was cancelled
                if (read == -1 || !owner.downloading) {
                    // The finished case and the stopped case both return with the written bytes
                    // kept; onPostExecute decides whether to keep or delete them.
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    inputStream.close();
                    return null;
                } else {
                    total += read;
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("");
                    // For example, 512000 of 1024000 bytes gives 100*512000/1024000 = 50. The
                    // product is a long, so it does not overflow before the division. If more
                    // bytes arrive than totalBytes, the value goes past 100.
                    stringBuilder.append((int) ((100 * total) / this.totalBytes));
                    publishProgress(new String[]{stringBuilder.toString()});
                    // Progress is published before the chunk is written, so the shown percentage
                    // can run one chunk ahead of the file.
                    fileOutputStream.write(buffer, 0, read);
                }
            }
        } catch (Exception e) {
            // Any network or file error closes both streams and deletes what was written, so
            // onPostExecute finds no file and reports the failure.
            e.getMessage();
            try {
                if (inputStream != null) inputStream.close();
                if (fileOutputStream != null) fileOutputStream.close();
            } catch (IOException ignored) {
            }
            // Deleting the partial file is what marks the failure, because onPostExecute checks
            // only file existence and the flag.
            new File(this.outputPath).delete();
        }
        return null;
    }

    @Override
    public final void onProgressUpdate(String... values) {
        try {
            if (Integer.parseInt(values[0]) <= 100) {
                // Values up to 100 are shown as they are and anything higher is shown as 100%. A
                // value that is not a number is caught and logged.
                progressView.setText("Download Effect...(" + Integer.parseInt(values[0]) + "%)");
            } else {
                progressView.setText("Download Effect...(100%)");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Integer.parseInt(values[0]);
    }

    @Override
    public final void onPostExecute(String result) {
        // Finished while the flag is still set: the download button is swapped for Apply and the
        // dialog becomes a success message. When the task is built by ItemClickListener,
        // progressView is this same title view, so the percentage text is replaced here.
        if (new File(this.outputPath).exists() && owner.downloading) {
            owner.downloadButton.setVisibility(View.GONE);
            owner.applyButton.setVisibility(View.VISIBLE);
            owner.titleView.setText("Successfull");
            owner.descriptionView.setText("Click on Apply to Add this");
            owner.gifView.setImageResource(R.drawable.ic_play);
            owner.applyButton.setOnClickListener(new DownloadDialogClickListener(this, 7));
        } else if (new File(this.outputPath).exists()) {
            owner.downloading = true;
            progressView.setText("Download Effect...(0%)");
            progressView.setText("0 %");
            new File(this.outputPath).delete();
            dialog.dismiss();
        } else if (owner.downloading) {
            // A failed download left no file: the dialog closes and says so.
            dialog.dismiss();
            Toast.makeText(owner.activity, "Download failed", Toast.LENGTH_SHORT).show();
        }
    }
}
