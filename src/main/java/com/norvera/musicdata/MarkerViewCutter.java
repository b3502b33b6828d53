/*
 * Draws a focusable trim marker that moves the start or end of a selected range. Key presses and
 * touch drags write directly into the MusicTrimActivity's fields (startPos, endPos, maxPos,
 * keyDown and the touch* fields), then call its scroll and display updates. Moving the start
 * marker shifts the whole range, while moving the end marker changes only the range's end.
 * Repeated key presses speed up the movement until the key is released.
 */
package com.norvera.musicdata;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.norvera.activity.MusicTrimActivity;

import listener.MarkerListener;

public class MarkerViewCutter extends AppCompatImageView {
    /**
     * Every handler casts the listener to MusicTrimActivity, and onTouchEvent uses it without a
     * null check, so a MusicTrimActivity must be set before the first touch.
     */
    public MarkerListener mListener = null;
    /**
     * Counts key-downs since the last key-up. It drives the step acceleration and is reset in
     * onKeyUp.
     */
    public int keyRepeatCount = 0;
    public int markerId = -1;

    public MarkerViewCutter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }

    public void setListener(MarkerListener listener) {
        mListener = listener;
    }

    /**
     * getId returns markerId (default -1), not the View id assigned through setId.
     */
    @Override
    public int getId() {
        return markerId;
    }

    public void setMarkerId(int markerId) {
        this.markerId = markerId;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public final void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        if (gainFocus && mListener != null)
            ((MusicTrimActivity) mListener).onMarkerFocus(this);
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        keyRepeatCount++;
        // The step grows with the square root of the repeat count, using integer division: count 1
        // gives sqrt(0+1)=1, count 6 gives sqrt(3+1)=2, and count 16 gives sqrt(8+1)=3.
        int jumpSize = (int) Math.sqrt((keyRepeatCount / 2 + 1));

        if (mListener != null) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                MusicTrimActivity activity = (MusicTrimActivity) mListener;
                activity.keyDown = true;
                if (this == activity.startMarker) {
                    int oldStartPos = activity.startPos;
                    activity.startPos = activity.clampPosition(activity.startPos - jumpSize);
                    // The end moves by the distance the start actually moved after clamping. If
                    // clamping lets the start move only 3 of a 5-step jump, the end also moves 3,
                    // which keeps the range's length.
                    activity.endPos = activity.clampPosition(activity.endPos - (oldStartPos - activity.startPos));
                    // The offset is the marker position minus half the display width, which places
                    // the marker in the middle of the view.
                    activity.scrollToOffset(activity.startPos - activity.displayWidth / 2);
                    activity.updateDisplay();
                }
                if (this == activity.endMarker) {
                    // When the end sits on the start, moving the end left drags the start along,
                    // so the end never falls below the start.
                    if (activity.endPos == activity.startPos) {
                        activity.startPos = activity.clampPosition(activity.startPos - jumpSize);
                        activity.endPos = activity.startPos;
                    } else {
                        activity.endPos = activity.clampPosition(activity.endPos - jumpSize);
                    }
                    activity.scrollToOffset(activity.endPos - activity.displayWidth / 2);
                    activity.updateDisplay();
                }
                // The display is refreshed once more here, which covers a view that is neither
                // marker.
                activity.updateDisplay();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                MusicTrimActivity activity = (MusicTrimActivity) mListener;
                activity.keyDown = true;
                if (this == activity.startMarker) {
                    int oldStartPos = activity.startPos;
                    activity.startPos += jumpSize;
                    if (activity.startPos > activity.maxPos) {
                        activity.startPos = activity.maxPos;
                    }
                    // The end shifts by the start's capped movement and is then capped at maxPos
                    // itself, so near the limit the range can shrink.
                    activity.endPos = activity.endPos + (activity.startPos - oldStartPos);
                    if (activity.endPos > activity.maxPos) {
                        activity.endPos = activity.maxPos;
                    }
                    activity.scrollToOffset(activity.startPos - activity.displayWidth / 2);
                    activity.updateDisplay();
                }

                if (this == activity.endMarker) {
                    // Moving the end right cannot put it before the start, so only the maxPos cap
                    // is needed.
                    activity.endPos += jumpSize;
                    if (activity.endPos > activity.maxPos) {
                        activity.endPos = activity.maxPos;
                    }
                    activity.scrollToOffset(activity.endPos - activity.displayWidth / 2);
                    activity.updateDisplay();
                }
                activity.updateDisplay();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
                return true;
        }
        // Other keys, or any key when no listener is set, fall through to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing a key restarts the acceleration at a step of 1 and clears the activity's
        // keyDown flag.
        keyRepeatCount = 0;
        if (mListener != null) {
            MusicTrimActivity activity = (MusicTrimActivity) mListener;
            activity.keyDown = false;
            activity.updateDisplay();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Taking focus on touch makes later D-pad keys move this marker.
                requestFocus();
                float rawX = event.getRawX();
                MusicTrimActivity activity = (MusicTrimActivity) mListener;
                // Playback is stopped before dragging starts.
                if (activity.playing) {
                    activity.stopPlayback();
                }
                activity.touchDragging = true;
                activity.touchStartX = rawX;
                // Both positions are recorded at touch-down, and each move is computed from these
                // originals rather than step by step, so int truncation does not build up during a
                // drag.
                activity.touchStartPos = activity.startPos;
                activity.touchEndPos = activity.endPos;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float rawX = event.getRawX();
                MusicTrimActivity activity = (MusicTrimActivity) mListener;
                float delta = rawX - activity.touchStartX;
                if (this == activity.startMarker) {
                    // Dragging the start shifts the whole range by the raw pixel delta. For
                    // example, touchStartX 100, rawX 130 and touchStartPos 50 give a start of 80
                    // before clamping.
                    activity.startPos = activity.clampPosition((int) (activity.touchStartPos + delta));
                    activity.endPos = activity.clampPosition((int) (activity.touchEndPos + delta));
                } else {
                    activity.endPos = activity.clampPosition((int) (activity.touchEndPos + delta));
                    // The end marker cannot be dragged past the start.
                    if (activity.endPos < activity.startPos) {
                        activity.endPos = activity.startPos;
                    }
                }
                activity.updateDisplay();
                break;
            }
            case MotionEvent.ACTION_UP: {
                MusicTrimActivity activity = (MusicTrimActivity) mListener;
                activity.touchDragging = false;
                if (this == activity.startMarker) {
                    // On release, the view scrolls so that the marker just moved is centred.
                    activity.scrollToOffset(activity.startPos - activity.displayWidth / 2);
                    activity.updateDisplay();
                } else {
                    activity.scrollToOffset(activity.endPos - activity.displayWidth / 2);
                    activity.updateDisplay();
                }
                break;
            }
        }
        // Every touch event is consumed, so this view keeps receiving the whole gesture.
        return true;
    }
}
