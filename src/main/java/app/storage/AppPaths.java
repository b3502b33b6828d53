/*
 * Static paths shared across the app; they are null until init runs with a context. init only
 * builds File objects and creates no folders. prepare readies one file for writing, and deleteFile
 * removes a file or a whole folder tree.
 */
package app.storage;

import android.content.Context;
import android.os.Environment;

import com.norvera.R;

import java.io.File;

/**
 * Where the app keeps its files: the app folder on external storage with its temp folders, the
 * slideshow frame overlay, and the public folder the finished videos go under.
 */
public class AppPaths {
    public static File baseDir;
    public static File tempDir;
    public static File cacheDir;
    public static File overlayFile;
    public static File outputDir;

    public static void init(Context context) {
        baseDir = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_folder_name));
        tempDir = new File(baseDir, ".temp");
        cacheDir = new File(baseDir, ".Temp_videos");
        overlayFile = new File(tempDir, "overlay.png");
        outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
    }

    /**
     * Makes the file's folder and removes an old copy, so it can be written afresh.
     */
    public static void prepare(File file) {
        file.getParentFile().mkdirs();
        file.delete();
    }

    public static void deleteFile(File file) {
        // listFiles gives null for a plain file, so the loop is skipped and only the file itself
        // is deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // The children go first because File.delete fails on a folder that is not empty.
        file.delete();
    }
}
