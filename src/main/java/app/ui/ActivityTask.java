package app.ui;

import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.webkit.WebView;
import android.widget.Toast;

import app.util.TaskResult;

/* Imports of the code kept as text below: they name library internals that are not public, so they are not compiled either.
import app.runtime.P7;
import app.runtime.Q4;
import app.runtime.R4;
import app.runtime.SD;
*/

import com.norvera.activity.SinglePhotoEffectActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Type 0 writes the activity's bitmap to a private file. Any other type builds a URL for x1.g_2
 * and loads it into that object's WebView.
 * That second job needs library internals that are not public, so here it is kept as text only
 * and any other type does nothing.
 */
public final class ActivityTask extends AsyncTask {
    public final int type;
    public final Object target;

    public ActivityTask(Object target, int type) {
        this.type = type;
        this.target = target;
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
        int type = this.type;
        Void[] params = (Void[]) voids;
        switch (type) {
            case 0:
                TaskResult result = new TaskResult();
                try {
                    SinglePhotoEffectActivity activity = (SinglePhotoEffectActivity) target;
                    Bitmap bitmap = activity.originalBitmap;
                    // getDir with mode 0 (MODE_PRIVATE) gives an app-private folder, created if
                    // missing. Each run overwrites the same file.
                    File tempFile = new File(new ContextWrapper(activity).getDir("temp", 0), "tempPic.jpg");
                    String path;
                    FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
                    // PNG is lossless, so the quality argument of 100 has no effect. The file
                    // holds PNG data whatever its extension.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.close();
                    path = tempFile.getPath();
                    activity.selectedTheme = path;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                try {
                    // result.error is set only if publishProgress itself throws.
                    publishProgress(new Integer[]{100});
                } catch (Exception e) {
                    result.error = e;
                    publishProgress(new Integer[]{1});
                }
                return result;
            default:
                /* Unreachable library internals (search URL built from an x1.g_2 loader): they need library internals that are not public, so they are kept here as text and not compiled.
                x1.g_2 searchLoader = (x1.g_2) target;
                try {
                    // The wait is capped at 1000 ms. On interrupt, failure or timeout, m keeps its
                    // previous value.
                    searchLoader.m = (Q4) searchLoader.h.get(1000L, TimeUnit.MILLISECONDS);
                } catch (InterruptedException | ExecutionException | TimeoutException unused) {
                    C1.j_2.j(5);
                }
                searchLoader.getClass();
                Uri.Builder appendQueryParameter = new Uri.Builder().scheme("https://").appendEncodedPath((String) P7.d.t());
                h2.k_2 queryData = searchLoader.j;
                appendQueryParameter.appendQueryParameter("query", (String) queryData.i);
                appendQueryParameter.appendQueryParameter("pubId", (String) queryData.g);
                appendQueryParameter.appendQueryParameter("mappver", (String) queryData.k);
                // TreeMap iterates in key order, so the extra parameters follow the three fixed
                // ones sorted by key, giving a stable URL.
                TreeMap treeMap = (TreeMap) queryData.h;
                for (String str : (Set<String>) treeMap.keySet()) {
                    appendQueryParameter.appendQueryParameter(str, (String) treeMap.get(str));
                }
                Uri uri = appendQueryParameter.build();
                Q4 config = searchLoader.m;
                // Without a config, or when R4 is thrown, the unmodified uri is used.
                if (config != null) {
                    try {
                        if (false) {
                            throw (R4) null;
                        }
                        uri = Q4.d(uri, config.b.e(searchLoader.i));
                    } catch (R4 unused2) {
                        C1.j_2.j(5);
                    }
                }
                return SD.g(searchLoader.u(), "#", uri.getEncodedQuery());
                */
                return null;
        }
    }

    @Override
    public final void onPostExecute(Object output) {
        switch (this.type) {
            case 0:
                TaskResult result = (TaskResult) output;
                SinglePhotoEffectActivity activity = (SinglePhotoEffectActivity) this.target;
                activity.progressDialog.dismiss();
                // A recorded error or a missing path closes the screen after the message.
                if (result.error != null || activity.selectedTheme == null) {
                    Toast.makeText(activity, "ERROR: Cannot manipulate the selected photo!", Toast.LENGTH_SHORT).show();
                    activity.finish();
                    return;
                }
                activity.processedImagePath = activity.selectedTheme;
                return;
            default:
                /* Unreachable library internals (WebView load for an x1.g_2 loader): they need library internals that are not public, so they are kept here as text and not compiled.
                String str = (String) obj;
                WebView webView = ((x1.g_2) this.target).k;
                // With no WebView or no result, nothing is loaded.
                if (webView != null && str != null) {
                    webView.loadUrl(str);
                    return;
                }
                */
                return;
        }
    }

    @Override
    public void onProgressUpdate(Object[] values) {
        switch (this.type) {
            case 0:
                Integer[] progressValues = (Integer[]) values;
                return;
            default:
                super.onProgressUpdate(values);
        }
    }
}
