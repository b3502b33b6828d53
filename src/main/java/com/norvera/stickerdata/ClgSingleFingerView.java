/*
 * An outer view fills its parent and centres an inner frame that holds the picture, a border and
 * two corner handles. Moving, turning and scaling change only that frame's translation, rotation
 * and scale, never its layout. The picture's touch listener tracks raw screen coordinates between
 * events. The resize handle's listener compares the finger's angle and distance from the frame's
 * centre with those saved on touch-down.
 */
package com.norvera.stickerdata;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A sticker over the preview, filling its container. One finger drags the picture to move it;
 * dragging the resize handle turns and scales it around its centre; the delete handle removes it.
 * Touching the picture shows the border and handles, hideControls() hides them.
 */
public class ClgSingleFingerView extends FrameLayout {
    private final FrameLayout frame;
    private final ImageView imageView;
    public final View borderView;
    public final ImageView deleteHandle;
    public final ImageView resizeHandle;
    private float lastX;
    private float lastY;
    private float startAngle;
    private float startDistance;
    private float startRotation;
    private float startScale;

    public ClgSingleFingerView(Context context) {
        this(context, null);
    }

    public ClgSingleFingerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        int handleSize = (int) (28 * density);
        // The picture is capped at half the screen width in both directions, keeping its aspect
        // ratio through setAdjustViewBounds.
        int maxSize = getResources().getDisplayMetrics().widthPixels / 2;

        frame = new FrameLayout(context);
        addView(frame, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setMaxWidth(maxSize);
        imageView.setMaxHeight(maxSize);
        LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Margins of half a handle put each handle's centre on a corner of the picture.
        imageParams.setMargins(handleSize / 2, handleSize / 2, handleSize / 2, handleSize / 2);
        frame.addView(imageView, imageParams);

        // An ImageView measures to nothing of its own, so the border takes the picture's size.
        borderView = new ImageView(context);
        GradientDrawable border = new GradientDrawable();
        border.setStroke((int) (2 * density), Color.WHITE);
        borderView.setBackground(border);
        LayoutParams borderParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The same margins line the border up with the picture's edges.
        borderParams.setMargins(handleSize / 2, handleSize / 2, handleSize / 2, handleSize / 2);
        frame.addView(borderView, borderParams);

        deleteHandle = new ImageView(context);
        deleteHandle.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        frame.addView(deleteHandle, new LayoutParams(handleSize, handleSize, Gravity.TOP | Gravity.START));

        resizeHandle = new ImageView(context);
        resizeHandle.setImageResource(android.R.drawable.ic_menu_rotate);
        frame.addView(resizeHandle, new LayoutParams(handleSize, handleSize, Gravity.BOTTOM | Gravity.END));

        imageView.setOnTouchListener(this::onMoveTouch);
        resizeHandle.setOnTouchListener(this::onResizeTouch);
        // Removes the whole sticker from its parent, which must be a ViewGroup.
        deleteHandle.setOnClickListener(view -> ((ViewGroup) getParent()).removeView(this));
    }

    public void setDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public void hideControls() {
        setControlsVisibility(View.INVISIBLE);
    }

    private void setControlsVisibility(int visibility) {
        borderView.setVisibility(visibility);
        deleteHandle.setVisibility(visibility);
        resizeHandle.setVisibility(visibility);
    }

    private boolean onMoveTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setControlsVisibility(View.VISIBLE);
                // Lifts the touched sticker above its siblings in the parent.
                bringToFront();
                break;
            case MotionEvent.ACTION_MOVE:
                // Uses raw screen coordinates, so the delta is not thrown off by the frame moving
                // under the finger.
                frame.setTranslationX(frame.getTranslationX() + event.getRawX() - lastX);
                frame.setTranslationY(frame.getTranslationY() + event.getRawY() - lastY);
                break;
            default:
                break;
        }
        // Updated on every event, touch-down included, so the first move is measured from where
        // the finger landed.
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }

    private boolean onResizeTouch(View view, MotionEvent event) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        // The frame's centre on screen is this view's location plus the frame's layout position,
        // half its size and its translation; rotation and scale turn around that centre, so they
        // do not move it.
        float dx = event.getRawX() - (location[0] + frame.getLeft() + frame.getWidth() / 2f + frame.getTranslationX());
        float dy = event.getRawY() - (location[1] + frame.getTop() + frame.getHeight() / 2f + frame.getTranslationY());
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        // For example, touch-down at 45 degrees and 100 px from the centre, then a move to 90
        // degrees and 150 px, turns the sticker 45 degrees further and multiplies its scale by
        // 1.5.
        float distance = (float) Math.hypot(dx, dy);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startAngle = angle;
                startDistance = distance;
                startRotation = frame.getRotation();
                startScale = frame.getScaleX();
                break;
            case MotionEvent.ACTION_MOVE:
                // A touch-down exactly on the centre gives distance 0, which would divide by zero,
                // so such a drag is ignored.
                if (startDistance > 0) {
                    // Never below 0.2, so the sticker cannot shrink to nothing.
                    float scale = Math.max(0.2f, startScale * distance / startDistance);
                    frame.setRotation(startRotation + angle - startAngle);
                    frame.setScaleX(scale);
                    frame.setScaleY(scale);
                    // The handles keep their size whatever the sticker's scale.
                    deleteHandle.setScaleX(1 / scale);
                    deleteHandle.setScaleY(1 / scale);
                    resizeHandle.setScaleX(1 / scale);
                    resizeHandle.setScaleY(1 / scale);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
