/*
 * Drives the photo picker and the photo arranger on Robolectric against three small PNG files made
 * with ffmpeg, which the nested Media provider serves as the device's image store. setUp fills the
 * static Media.images list and registers the provider, and the picker reads folder and file rows
 * from it. openPicker goes through the home screen, so every picker test first waits for the home
 * screen's config. The arranging tests skip the picker: arrange writes the selection straight into
 * the application's shared selectedImages list before opening SwapPhotoActivity.
 */
package com.norvera;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import app.media.ui.PhotoHolder;
import app.media.ui.PhotoThumbHolder;
import app.model.PhotoItem;

import com.norvera.activity.PhotoSelectActivity;
import com.norvera.activity.SinglePhotoEffectActivity;
import com.norvera.activity.StartActivity;
import com.norvera.activity.SwapPhotoActivity;
import com.norvera.activity.VideoPhotoActivity;
import com.norvera.utils.MyApplication;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Picking photos and arranging them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickPhotosTest {
    /** The device's MediaStore: one row per image file the test made. */
    public static class Media extends ContentProvider {
        /**
         * Shared between setUp, which refills it, and the tests, which read it back or delete its
         * files; query lists it in insertion order.
         */
        static final List<File> images = new ArrayList<>();

        public boolean onCreate() { return true; }
        /**
         * Ignores the URI, selection and sort order and returns every file each time. A
         * MatrixCursor drops values for columns not in the projection, so a caller gets only the
         * columns it asks for.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (File image : images) {
                // The bucket name is the parent folder's name, so the three files form two
                // buckets, "Camera" with two files and "Wedding" with one.
                cursor.newRow().add(MediaStore.Images.Media.DATA, image.getPath()).add(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, image.getParentFile().getName());
            }
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        // The list is static, so without clearing it each setUp would add three more rows to the
        // previous ones.
        Media.images.clear();
        for (String name : new String[]{"Camera/c1.png", "Camera/c2.png", "Wedding/w1.png"}) {
            File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
            file.getParentFile().mkdirs();
            // Makes a single 40x30 frame, which the crop test relies on when it expects a 30x30
            // square.
            Screens.ffmpeg("-f", "lavfi", "-i", "color=c=pink:s=40x30", "-frames:v", "1", file.getPath());
            Media.images.add(file);
        }
        // Registers the provider under the "media" authority, which MediaStore content URIs use,
        // so the app's image queries reach it.
        Robolectric.setupContentProvider(Media.class, "media");
    }

    /**
     * Opens the picker the way a user would. The home screen must have loaded its config first,
     * and the permissions it lists are granted before the button is clicked. Returns only once the
     * first grid thumbnail has a drawable, so callers can click thumbnails at once.
     */
    private PhotoSelectActivity openPicker(int button) throws Exception {
        StartActivity home = Screens.home();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(home.permissions);
        home.findViewById(button).performClick();
        // The picker is built from the intent the home screen actually started, so any extras the
        // home screen sets reach it.
        PhotoSelectActivity picker = Robolectric.buildActivity(PhotoSelectActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Screens.await(() -> thumb(picker, 0).getDrawable() != null, 10000);
        return picker;
    }

    /**
     * Works only for a position that is laid out; otherwise the holder is null and the cast fails
     * with a NullPointerException.
     */
    private static android.widget.ImageView thumb(PhotoSelectActivity picker, int position) {
        return ((PhotoThumbHolder) picker.gridView.findViewHolderForAdapterPosition(position)).thumb;
    }

    @Test
    public void slideshowPicksPhotosByFolder() throws Exception {
        PhotoSelectActivity picker = openPicker(R.id.start_slideshow);
        // Two rows, one per bucket, because the three files sit in two folders.
        assertEquals(2, picker.photoListView.getAdapter().getItemCount());
        thumb(picker, 0).performClick();
        thumb(picker, 1).performClick();
        // Continuing with two photos must be refused with a toast and start nothing.
        picker.continueLayout.performClick();
        assertEquals("Select at least 3 images.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());
        // The folder list shows a few folders at once.
        assertTrue(picker.photoListView.findViewHolderForAdapterPosition(1).itemView.isShown());
        // Scrolls the folder list and idles so the second folder's holder is bound before its
        // thumbnail is clicked.
        picker.photoListView.scrollToPosition(1);
        Screens.idle(Duration.ofMillis(100));
        ((PhotoHolder) picker.photoListView.findViewHolderForAdapterPosition(1)).thumbnail.performClick();
        Screens.idle(Duration.ofMillis(100));
        // Opening the "Wedding" folder swaps the grid's data, and the single cell is usable only
        // after the adapter update is applied.
        Screens.await(() -> picker.gridView.getAdapter().getItemCount() == 1 && !picker.gridView.hasPendingAdapterUpdates(), 10000);
        Screens.idle(Duration.ofMillis(300));
        Screens.await(() -> thumb(picker, 0).getDrawable() != null, 10000);
        // Adds a third pick from another folder, so the selection spans folders: count 3, and the
        // third item is w1.png.
        thumb(picker, 0).performClick();
        assertEquals("3", picker.countText.getText().toString());
        assertEquals(3, picker.selectedAdapter.getItemCount());
        assertEquals("w1.png", new File(picker.app.selectedImages.get(2).path).getName());
        // With three photos, continuing opens the arranging screen.
        picker.continueLayout.performClick();
        assertEquals(SwapPhotoActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        // Clearing empties both the counter and the shared selection list.
        picker.clearLayout.performClick();
        assertEquals("0", picker.countText.getText().toString());
        assertTrue(picker.app.selectedImages.isEmpty());
    }

    @Test
    public void photoEffectCropsThenOpensEditor() throws Exception {
        PhotoSelectActivity picker = openPicker(R.id.start_effects);
        // In effects mode one tap starts the crop screen at once instead of adding to a selection.
        thumb(picker, 0).performClick();
        Intent crop = shadowOf(picker).getNextStartedActivity();
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        // Runs the crop screen for real and feeds its result code and intent back to the picker,
        // which then opens the editor with the cropped file's path.
        shadowOf(picker).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        Intent editor = shadowOf(picker).getNextStartedActivity();
        assertEquals(SinglePhotoEffectActivity.class.getName(), editor.getComponent().getClassName());
        Bitmap cropped = BitmapFactory.decodeFile(editor.getStringExtra("processedImagePath"));
        // The 40x30 source comes back as a 30x30 square.
        assertEquals(Arrays.asList(30, 30), Arrays.asList(cropped.getWidth(), cropped.getHeight()));

        // A photo that can no longer be read fails the crop, and the picker says why.
        Media.images.get(0).delete();
        // The provider still lists the deleted file, so the picker still offers it.
        thumb(picker, 0).performClick();
        Intent failing = shadowOf(picker).getNextStartedActivity();
        UCropActivity failed = Robolectric.buildActivity(UCropActivity.class, failing).setup().get();
        shadowOf(picker).receiveResult(failing, shadowOf(failed).getResultCode(), shadowOf(failed).getResultIntent());
        // The crop screen reports its failure as a Throwable in UCrop.EXTRA_ERROR, and the
        // picker's toast must show exactly that message.
        Throwable error = (Throwable) shadowOf(failed).getResultIntent().getSerializableExtra(UCrop.EXTRA_ERROR);
        assertEquals(error.getMessage(), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());
    }

    @Test
    public void pickerKeepsContinueWithAdsOffAndOpensWithoutPhotos() throws Exception {
        StartActivity home = Screens.home();
        // Static flag, set before the picker opens, so the picker is built with ads off.
        StartActivity.adsEnabled = false;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(home.permissions);
        home.findViewById(R.id.start_slideshow).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertTrue(Robolectric.buildActivity(PhotoSelectActivity.class, open).setup().get().continueLayout.isShown());
        // The second picker reuses the same intent but sees no images and a reset application, so
        // its grid must be empty.
        Media.images.clear();
        MyApplication.instance.reset();
        PhotoSelectActivity empty = Robolectric.buildActivity(PhotoSelectActivity.class, open).setup().get();
        assertEquals(0, empty.gridView.getAdapter().getItemCount());
    }

    @Test
    public void deniedPermissionKeepsHome() throws Exception {
        // Permissions are never granted here, so the slideshow button must only toast.
        StartActivity home = Screens.home();
        home.findViewById(R.id.start_slideshow).performClick();
        assertEquals("Allow Permission First !", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    private SwapPhotoActivity arrange(Intent intent) {
        // Replaces whatever the shared selection holds with the three files in setUp order c1, c2,
        // w1, in place of picking them.
        MyApplication.instance.selectedImages.clear();
        for (File image : Media.images) {
            PhotoItem item = new PhotoItem();
            item.path = image.getPath();
            MyApplication.instance.selectedImages.add(item);
        }
        return Robolectric.buildActivity(SwapPhotoActivity.class, intent).setup().get();
    }

    @Test
    public void dragReordersThenDoneOpensEditor() {
        SwapPhotoActivity swap = arrange(new Intent(RuntimeEnvironment.getApplication(), SwapPhotoActivity.class));
        // Cleared first, so the later assertTrue shows that the move itself set it.
        MyApplication.imagesChanged = false;
        RecyclerView list = swap.photoList;
        // A copy of the order before the move, since the shared list is reordered in place.
        List<PhotoItem> photos = new ArrayList<>(swap.app.selectedImages);
        // The holders of the three cells before the move; the RecyclerView keeps reusing these
        // objects after items move.
        List<RecyclerView.ViewHolder> cells = Arrays.asList(list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1), list.findViewHolderForAdapterPosition(2));
        // Calls the drag callback directly to move the first cell onto the third, then idles so
        // the move animation finishes.
        swap.touchCallback.onMove(list, cells.get(0), cells.get(2));
        Screens.idle(Duration.ofMillis(500));
        // Example: if the move leaves c2, w1, c1, then position 0 must now show the holder that
        // first showed c2.
        for (int i = 0; i < 3; i++) {
            // the order the photos are kept in is the order the grid shows them in
            assertSame(cells.get(photos.indexOf(swap.app.selectedImages.get(i))), list.findViewHolderForAdapterPosition(i));
        }
        // The first photo is no longer the one that was first before the move.
        assertNotSame(photos.get(0), swap.app.selectedImages.get(0));
        assertTrue(MyApplication.imagesChanged);
        // Done opens the video editor and leaves swap mode.
        swap.doneLayout.performClick();
        assertEquals(VideoPhotoActivity.class.getName(), shadowOf(swap).getNextStartedActivity().getComponent().getClassName());
        assertFalse(swap.app.inSwapMode);
    }

    @Test
    public void doneFromEditorReturnsToIt() {
        // Coming from the editor's preview, Done must return RESULT_OK (-1) and finish instead of
        // starting the editor again.
        SwapPhotoActivity swap = arrange(new Intent(RuntimeEnvironment.getApplication(), SwapPhotoActivity.class).putExtra("extra_from_preview", true));
        swap.doneLayout.performClick();
        assertEquals(-1, shadowOf(swap).getResultCode());
        assertTrue(swap.isFinishing());
    }
}
