/*
 * Keeps the editor's placed stickers and the sticker grid's drawable ids in static lists that
 * every screen shares, and sends a text three ways: to the clipboard with a short toast, as plain
 * text through a share chooser, or as a file in the cache directory handed out through a
 * FileProvider. Only the stickers list is cleared by reset(); the drawable ids stay fixed.
 */
package util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.norvera.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The stickers placed on the current editor and the sticker grid's images, and sharing or
 * copying a text.
 */
public class ShareUtils {
    /**
     * Static, so stickers from one editor remain for the next until reset() runs. Its elements are
     * plain Objects, so readers must cast them.
     */
    public static final ArrayList<Object> stickers = new ArrayList<>();
    public static final ArrayList<Integer> stickerImages = new ArrayList<>(Arrays.asList(
            R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3, R.drawable.sticker_4,
            R.drawable.sticker_5, R.drawable.sticker_6, R.drawable.sticker_7, R.drawable.sticker_8));

    public static void reset() {
        stickers.clear();
    }

    public static void copyToClipboard(Activity activity, String text) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        Toast.makeText(activity, "Copied", Toast.LENGTH_SHORT).show();
    }

    public static void shareText(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Shares the text as a .txt file, through the app's FileProvider.
     */
    public static void shareFile(Activity activity, String text) {
        // The name is fixed, so each call overwrites the previous file, and an app still reading
        // an earlier share sees the new text.
        File file = new File(activity.getCacheDir(), "wish.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A failed write shares nothing and gives the user no message.
            e.printStackTrace();
            return;
        }
        // The authority is the package name plus ".provider". It must match a provider declared
        // for the app, and the cache directory must be among its paths, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this grant the receiving app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
