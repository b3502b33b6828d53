/*
 * Glide hands the decoded frame to onResourceReady, which puts it straight into the editor's
 * firstPhotoView. Clearing the load leaves the view as it is.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.norvera.activity.VideoPhotoActivity;

/**
 * Shows a loaded slideshow frame in the editor's preview image.
 */
public final class BitmapTarget extends CustomTarget<Bitmap> {
    public final VideoPhotoActivity activity;

    public BitmapTarget(VideoPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        activity.firstPhotoView.setImageBitmap(resource);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
