/*
 * Static helpers for a theme folder in app-private storage, extracting a zip stream into a folder,
 * scaling a bitmap to given dimensions, checking connectivity and returning the wishes key.
 */
package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File and bitmap helpers: the theme folder, unzipping bundled or downloaded themes, scaling a
 * bitmap to the video size and the network check.
 */
public class AppStorage {
    public static String framePattern;

    public static String getThemeDir(Context context) {
        // getFilesDir is app-private storage, so no storage permission is needed to create or read
        // this folder.
        File dir = new File(context.getFilesDir(), "ThemeZip");
        // The theme screens list this folder before the first theme is unzipped into it.
        dir.mkdirs();
        return dir.getPath();
    }

    public static void unzip(InputStream inputStream, String destDir) throws IOException {
        File root = new File(destDir);
        // The trailing separator keeps a sibling folder whose name starts with the same text, such
        // as ThemeZip2 next to ThemeZip, from passing the prefix test below.
        String rootPath = root.getCanonicalPath() + File.separator;
        byte[] buffer = new byte[8192];
        try (ZipInputStream zip = new ZipInputStream(inputStream)) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(root, entry.getName());
                // An entry such as "../x" resolves outside root and throws, which ends the whole
                // extraction; files already written stay in place.
                if (!file.getCanonicalPath().startsWith(rootPath)) {
                    throw new IOException("Entry outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // An archive may list a file before its folder entry, so the parent folders are
                // made here as well.
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    int read;
                    // read stops at the end of the current entry, and getNextEntry then moves on
                    // to the next one.
                    while ((read = zip.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        }
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // Filtering is on, and the aspect ratio is not kept, so a 1080x720 bitmap scaled to
        // 720x720 is squeezed horizontally.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, so having no connection at all returns false.
        return info != null && info.isConnected();
    }

    /**
     * The key sent to the wishes server with the package name: the given value, as it is.
     */
    public static String resolveKey(String packageName, String value) {
        return value;
    }
}
