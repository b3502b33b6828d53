/*
 * Keeps the state that screens and services share for one slideshow: static caches and flags, the
 * device's images grouped by folder, the current selection, and the theme, timing and music
 * choices. onCreate sets the static instance and builds the path helper, the request helper and
 * the app-open manager, so those statics are null until the application has been created. reset
 * rebuilds the folder map from the media store after clearing the selection. removeSelectedImage
 * and resetSelection keep each PhotoItem's count in step with its place in selectedImages.
 */
package com.norvera.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.norvera.activity.ProgressActivity;
import com.norvera.service.ImageCreatorService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import app.config.AppOpenManager;
import app.model.PhotoItem;
import app.runtime.MusicInfo;
import app.storage.AppPaths;
import app.wish.AudioFile;
import theme.ThemeItem;

/**
 * The application: holds the state the screens and services share, the photo selection, the
 * slideshow settings, the chosen music and the request queue.
 */
public class MyApplication extends Application {
    public static MyApplication instance;
    public static RequestHelper requestHelper;

    public static final HashMap<String, Bitmap> photoCache = new HashMap<>();
    public static final HashMap<String, Bitmap> frameCache = new HashMap<>();

    public static boolean stopImageCreation;
    public static boolean imagesChanged;
    public static boolean imagesReady;

    /**
     * Output frame size in pixels, 720 by 720 unless something changes it.
     */
    public static int videoWidth = 720;
    public static int videoHeight = 720;

    public static String themeFolder;
    public static String currentTheme;

    public static ArrayList<AudioFile> audioList = new ArrayList<>();
    public static int audioPosition;

    public AppOpenManager appOpenManager;

    public final LinkedHashMap<String, ArrayList<PhotoItem>> imagesByFolder = new LinkedHashMap<>();
    public String selectedFolder;
    public ArrayList<PhotoItem> selectedImages = new ArrayList<>();
    public final ArrayList<PhotoItem> pendingPhotos = new ArrayList<>();
    public int currentImageIndex;
    public boolean inSwapMode;
    public boolean isEditMode;
    public boolean busy;
    public Object pendingData;

    public ThemeItem selectedTheme = ThemeItem.Shine;
    public ThemeItem savedTheme = ThemeItem.Shine;
    public final ArrayList<String> videoImages = new ArrayList<>();
    public int changedIndex = Integer.MAX_VALUE;
    public float secondsPerImage = 2.0f;
    public int selectedFrame = -1;

    public MusicInfo selectedMusic;
    public boolean musicSelected;

    public ProgressActivity activeActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // Other classes reach the shared state through this static, so it must be set before
        // anything that reads it runs.
        instance = this;
        AppPaths.init(this);
        requestHelper = new RequestHelper(this);
        appOpenManager = new AppOpenManager(this);
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        // Every running service the ActivityManager reports is checked, since Integer.MAX_VALUE
        // sets no limit. The match is on the fully qualified class name, so a service with the
        // same simple name in another package does not count.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public String getSelectedTheme() {
        return selectedTheme.toString();
    }

    /**
     * Starts a fresh selection and reloads the device's images, grouped by folder, newest first.
     */
    public void reset() {
        // The selection is cleared first, so its items' counts drop to zero before the map that
        // holds them is rebuilt.
        resetSelection();
        imagesByFolder.clear();
        String[] projection = {MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA};
        // Sorting by DATE_ADDED descending makes each folder's list run newest first. Because
        // imagesByFolder is a LinkedHashMap, folders stay in the order in which their newest image
        // was met.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // When the query returns no cursor, the map stays empty rather than keeping the old
        // folders.
        if (cursor == null) {
            return;
        }
        int folderColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        int pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        while (cursor.moveToNext()) {
            PhotoItem item = new PhotoItem();
            item.folderName = cursor.getString(folderColumn);
            item.path = cursor.getString(pathColumn);
            // A folder name seen for the first time gets a new list, and later images with the
            // same name are appended to it.
            ArrayList<PhotoItem> folder = imagesByFolder.get(item.folderName);
            if (folder == null) {
                folder = new ArrayList<>();
                imagesByFolder.put(item.folderName, folder);
            }
            folder.add(item);
        }
        cursor.close();
    }

    public void removeSelectedImage(int position) {
        // position must be a valid index into selectedImages, and the removed item's count is
        // lowered by one to match.
        PhotoItem item = selectedImages.remove(position);
        item.count--;
        // A removal from the editor's strip or the arrange screen sets imagesChanged: its frames are made again
        if (imagesChanged) {
            ImageCreatorService.remakeChanged(this);
        }
    }

    public void resetSelection() {
        // Counts are zeroed before the list is cleared, because the same PhotoItem objects can
        // stay reachable through imagesByFolder.
        for (PhotoItem item : selectedImages) {
            item.count = 0;
        }
        selectedImages.clear();
    }

    /**
     * The app's Volley queue, made on the first request.
     */
    public static final class RequestHelper {
        private final Context context;
        private RequestQueue queue;

        RequestHelper(Context context) {
            this.context = context;
        }

        public void addRequest(Request<?> request) {
            // The queue is made lazily from the context given at construction, which is the
            // application here, and is reused for every later request.
            if (queue == null) {
                queue = Volley.newRequestQueue(context);
            }
            queue.add(request);
        }
    }
}
