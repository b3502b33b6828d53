package app.ui;

import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.webkit.WebView;
import android.widget.Toast;

import app.util.TaskResult;


import com.norvera.activity.SinglePhotoEffectActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Type 0 writes the activity's bitmap to a private file.
 */
public final class ActivityTask extends AsyncTask {
    public final int type;
    public final Object target;

    public ActivityTask(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public void onPreExecute() {
        switch (this.type) {
            case 0:
                ((SinglePhotoEffectActivity) this.target).progressDialog.show();
                super.onPreExecute();
                return;
            default:
                super.onPreExecute();
                return;
        }
    }

    @Override
    public final Object doInBackground(Object[] voids) {
        Object target = this.target;
        int i = this.type;
        Void[] voidArr = (Void[]) voids;
        switch (i) {
            case 0:
                TaskResult result = new TaskResult();
                try {
                    SinglePhotoEffectActivity activity = (SinglePhotoEffectActivity) target;
                    Bitmap bitmap = activity.originalBitmap;
                    // getDir with mode 0 (MODE_PRIVATE) gives an app-private folder, created if
                    // missing. Each run overwrites the same file.
                    File file = new File(new ContextWrapper(activity).getDir("temp", 0), "tempPic.jpg");
                    String path;
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    // PNG is lossless, so the quality argument of 100 has no effect. The file
                    // holds PNG data whatever its extension.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.close();
                    path = file.getPath();
                    activity.selectedTheme = path;
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                try {
                    // result.error is set only if publishProgress itself throws.
                    publishProgress(new Integer[]{100});
                } catch (Exception e2) {
                    result.error = e2;
                    publishProgress(new Integer[]{1});
                }
                return result;
            default:
                return null;
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        switch (this.type) {
            case 0:
                TaskResult result = (TaskResult) obj;
                SinglePhotoEffectActivity activity = (SinglePhotoEffectActivity) this.target;
                activity.progressDialog.dismiss();
                // A recorded error or a missing path closes the screen after the message.
                if (result.error != null || activity.selectedTheme == null) {
                    Toast.makeText(activity, "ERROR: Cannot manipulate the selected photo!", 0).show();
                    activity.finish();
                    return;
                }
                activity.processedImagePath = activity.selectedTheme;
                return;
            default:
                return;
        }
    }

    @Override
    public void onProgressUpdate(Object[] values) {
        switch (this.type) {
            case 0:
                Integer[] boxIntegerArray = (Integer[]) values;
                return;
            default:
                super.onProgressUpdate(values);
        }
    }
}
