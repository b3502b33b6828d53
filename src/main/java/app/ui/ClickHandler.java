/*
 * Handles taps on a list row. For theme rows it hides every selection marker, shows the tapped
 * row's marker, records the theme name in MyApplication.currentTheme, applies the theme in the
 * owning activity and restarts its preview player. For photo rows it updates the adapter's
 * selected index. When multi-selection is on, it also appends the photo to the app's selection. It
 * then tells the adapter's listener.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.listener.PhotoListener;
import app.media.ui.ImageListAdapter;
import app.media.ui.PhotoThumbHolder;
import app.model.PhotoItem;

import com.norvera.activity.SinglePhotoEffectActivity;
import com.norvera.activity.StartActivity;
import com.norvera.activity.VideoEffectActivity;
import com.norvera.utils.MyApplication;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * Click handler shared by the theme lists (types 0 and 1) and the photo list (type 2).
 */
public final class ClickHandler implements View.OnClickListener {
    public final int type;
    public final Object owner;
    public final int position;
    public final Object target;
    public final Object item;

    /**
     * For types 0 and 1, markers must hold every selection marker of the list and marker this
     * row's marker.
     */
    public ClickHandler(AppCompatActivity activity, ArrayList markers, int position, ImageView marker, int type) {
        this.type = type;
        this.owner = activity;
        this.target = markers;
        this.position = position;
        this.item = marker;
    }

    /**
     * Always builds a type 2 handler. owner is the adapter, target is the row holder whose
     * thumbnail is checked, and item is the photo reported on click.
     */
    public ClickHandler(ImageListAdapter imageListAdapter, int position, PhotoThumbHolder photoThumbHolder, PhotoItem photoItem) {
        this.type = 2;
        this.owner = imageListAdapter;
        this.position = position;
        this.target = photoThumbHolder;
        this.item = photoItem;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // Hiding all markers before showing this row's marker leaves exactly one marker
                // visible. Reversing the order would hide the marker just shown, since it is in
                // the list.
                for (ImageView marker : (ArrayList<ImageView>) this.target) {
                    marker.setVisibility(View.GONE);
                }
                SinglePhotoEffectActivity activity = (SinglePhotoEffectActivity) this.owner;
                // position must be a valid index into themeFolderNames, or get throws
                // IndexOutOfBoundsException.
                MyApplication.currentTheme = (String) activity.themeFolderNames.get(this.position);
                ((ImageView) this.item).setVisibility(View.VISIBLE);
                activity.selectTheme(this.position);
                activity.previewPlayer.start();
                return;
            case 1:
                for (ImageView marker : (ArrayList<ImageView>) this.target) {
                    marker.setVisibility(View.GONE);
                }
                VideoEffectActivity videoActivity = (VideoEffectActivity) this.owner;
                // Same sequence as type 0, using VideoEffectActivity's themeNames and loadTheme
                // instead.
                MyApplication.currentTheme = (String) videoActivity.themeNames.get(this.position);
                ((ImageView) this.item).setVisibility(View.VISIBLE);
                videoActivity.loadTheme(this.position);
                videoActivity.previewPlayer.start();
                return;
            default: {
                // StartActivity.selectionFlag is a static shared by all handlers and is read at
                // click time, so toggling it changes how later clicks behave.
                boolean multiSelect = StartActivity.selectionFlag;
                PhotoItem photoItem = (PhotoItem) this.item;
                int pos = this.position;
                ImageListAdapter adapter = (ImageListAdapter) this.owner;
                PhotoListener listener;
                if (multiSelect) {
                    adapter.selectedIndex = pos;
                    // A null drawable means the thumbnail never loaded. The photo is then neither
                    // added nor reported, though selectedIndex has already changed.
                    if (((PhotoThumbHolder) this.target).thumb.getDrawable() == null) {
                        Toast.makeText(adapter.app, "Image currpted or not support.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The same photo can be added more than once; count tracks how many
                    // times.
                    adapter.app.selectedImages.add(photoItem);
                    photoItem.count++;
                    // Redraws only the tapped row, a range of one item starting at pos.
                    adapter.notifyItemRangeChanged(pos, 1);
                    listener = adapter.listener;
                    if (listener == null) {
                        return;
                    }
                } else {
                    // Without multi-selection the photo is not added to selectedImages and its
                    // count is untouched. Only the index changes, and then the listener is told.
                    adapter.selectedIndex = pos;
                    listener = adapter.listener;
                    if (listener == null) {
                        return;
                    }
                }
                listener.onPhotoSelected(photoItem);
                return;
            }
        }
    }
}
