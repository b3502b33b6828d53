/*
 * Handles row clicks for three adapters, chosen by the action code given at construction. Action 0
 * opens the effect download dialog for an EffectAdapter row, 1 removes a photo from a
 * PhotoSelectAdapter, and any other value removes a photo from a SelectedImageAdapter. The owner
 * is cast to the matching adapter type, so an action paired with the wrong adapter throws
 * ClassCastException. Position and payload are fixed when the row is bound, so they describe the
 * row as it was at binding time.
 */
package app.media.ui;

import com.norvera.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;
import android.widget.Toast;
import android.view.Window;

import androidx.appcompat.widget.AppCompatTextView;

import app.listener.PhotoListener;
import app.model.ThemeStoreItem;
import app.model.PhotoItem;
import app.task.DownloadDialogClickListener;

import com.norvera.utils.MyApplication;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifImageView;

import app.recycler.RecyclerBaseAdapter;

public final class ItemClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final RecyclerBaseAdapter owner;
    public final int position;
    public final Object payload;

    @Override
    public final void onClick(android.view.View v) {
        switch (this.action) {
            case 0:
                EffectAdapter adapter = (EffectAdapter) this.owner;
                // The selection fields are written before the dialog is built, because the
                // dialog's name text is read back through selectedIndex.
                adapter.selectedIndex = position;
                ThemeStoreItem storeItem = (ThemeStoreItem) payload;
                adapter.selectedItem = storeItem;
                Activity activity = adapter.activity;
                (adapter.dialog = new Dialog(activity, R.style.ChooserSheetDialog)).requestWindowFeature(Window.FEATURE_NO_TITLE);
                adapter.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                adapter.dialog.setContentView(R.layout.dialog_download_effect);
                adapter.dialog.setCanceledOnTouchOutside(false);
                adapter.dialog.setCancelable(false);
                ((TextView) adapter.dialog.findViewById(R.id.tvEffectName)).setText(((ThemeStoreItem) adapter.items.get(adapter.selectedIndex)).name);
                adapter.titleView = (TextView) adapter.dialog.findViewById(R.id.tvEffectTitle);
                adapter.descriptionView = (TextView) adapter.dialog.findViewById(R.id.tvEffectDescription);
                adapter.gifView = (GifImageView) adapter.dialog.findViewById(R.id.gifEffect);
                adapter.downloadButton = (AppCompatTextView) adapter.dialog.findViewById(R.id.btnDownloadEffect);
                adapter.applyButton = (AppCompatTextView) adapter.dialog.findViewById(R.id.btnApplyEffect);
                adapter.downloadButton.setOnClickListener(new DownloadDialogClickListener(adapter, 6));
                StringBuilder pathBuilder = new StringBuilder();
                Context context = adapter.activity;
                String separator = File.separator;
                // effects are kept in a folder inside the app's files directory
                String dirPath = new StringBuilder(context.getFilesDir().getAbsolutePath()).append(separator).append(context.getResources().getString(R.string.effect_folder)).toString();
                File effectDir = new File(dirPath);
                if (!effectDir.exists()) {
                    // mkdir creates only the last folder level; the files directory it sits in
                    // already exists.
                    effectDir.mkdir();
                }
                // The file name is taken directly from storeItem.name.
                String outputPath = pathBuilder.append(effectDir.getAbsolutePath() + separator).append(storeItem.name).toString();
                // The canonical path must lie under the effect folder. A name such as ../x
                // resolves outside it; then nothing is downloaded, and the dialog, not yet shown,
                // stays hidden.
                if (!isInsideDir(effectDir, outputPath)) {
                    return;
                }
                // titleView doubles as the progress view, and storeItem.size is the byte count the
                // percentage is computed against. An empty array is passed because the task
                // ignores its parameters.
                new DownloadTask(adapter, storeItem.downloadUrl, outputPath, adapter.titleView, storeItem.size, adapter.dialog).execute(new String[0]);
                return;
            case 1:
                final PhotoSelectAdapter photoAdapter = (PhotoSelectAdapter) this.owner;
                // From the preview screen the current index is clamped first. With index 5 and
                // position 3 removed it becomes min(5, 2) = 2; removing position 0 gives 0.
                if (photoAdapter.activity.fromPreview){
                    photoAdapter.app.currentImageIndex = Math.min(photoAdapter.app.currentImageIndex, Math.max(0, position - 1));
                }
                photoAdapter.app.removeSelectedImage(position);
                if (photoAdapter.listener != null) {
                    photoAdapter.listener.onPhotoChanged((PhotoItem) payload);
                }
                // The check runs after the removal, so the message appears once three or fewer
                // photos remain. The removal itself is not undone.
                if (photoAdapter.app.selectedImages.size() <= 3){
                    if (photoAdapter.activity.fromPreview){
                        Toast.makeText(photoAdapter.activity, "At least 3 images require " + "\nif you want to remove this images than add more images.", Toast.LENGTH_LONG).show();
                    }
                }
                // The whole list is redrawn because every later position shifts down by one.
                photoAdapter.notifyDataSetChanged();
                return;
            default:
                SelectedImageAdapter imageAdapter = (SelectedImageAdapter) this.owner;
                // Here the clamp always applies, unlike in action 1, and the shared imagesChanged
                // flag is raised before the removal.
                imageAdapter.app.currentImageIndex = Math.min(imageAdapter.app.currentImageIndex, Math.max(0, position - 1));
                MyApplication.imagesChanged = true;
                imageAdapter.app.removeSelectedImage(position);
                // In this adapter's photo mode, data holds the photo listener; a null listener is
                // skipped.
                PhotoListener listener = (PhotoListener) imageAdapter.data;
                if (listener != null) {
                    listener.onPhotoChanged((PhotoItem) payload);
                }
                imageAdapter.notifyDataSetChanged();
                return;
        }
    }

    /**
     * Compares canonical paths, which resolve .. and symbolic links, against the folder path plus
     * a separator, so a sibling such as effects2 does not match effects. Any IOException counts as
     * outside.
     */
    private static boolean isInsideDir(File dir, String path) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    public ItemClickListener(RecyclerBaseAdapter owner, int position, Object payload, int action) {
        this.action = action;
        this.owner = owner;
        this.position = position;
        this.payload = payload;
    }
}
