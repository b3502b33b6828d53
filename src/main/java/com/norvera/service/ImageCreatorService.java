/*
 * Each start spawns a worker thread running createImages, which walks consecutive photo pairs from
 * MyApplication's currentImageIndex, decodes both photos into video-sized frames and writes each
 * transition frame as a JPEG. The state it shares lives on MyApplication: videoImages, guarded by
 * its own lock, plus selectedImages, currentImageIndex, changedIndex and the imagesChanged and
 * stopImageCreation flags. An older thread learns it was replaced by comparing itself with worker.
 * isImageCompleted and remakeChanged meet under the class lock, so a change after the last pair
 * either sends the loop round again or starts a new run.
 */
package com.norvera.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.IBinder;

import app.model.PhotoItem;
import app.storage.AppPaths;

import com.norvera.utils.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import theme.ThemeItem;

/**
 * Renders the slideshow frames: 30 for each pair of consecutive selected photos, the first photo
 * held and then turned into the next with the theme's transition. Each frame is written to
 * AppPaths.tempDir and appended to videoImages at once, so the preview can show it. A new start
 * replaces the running generation; a start with "images_changed" keeps the frames before the change.
 */
public class ImageCreatorService extends Service {
    /**
     * Frame files are numbered index times 30 plus frame, so frame 5 of the third pair (index 2)
     * is number 65.
     */
    private static final int FRAMES_PER_IMAGE = 30;
    /**
     * The first 10 frames of each pair hold the first photo still, and the other 20 run the
     * transition.
     */
    private static final int HOLD_FRAMES = 10;

    /**
     * Set only when the last pair is done with no pending change; remakeChanged uses it to tell a
     * finished run from a running one.
     */
    public static volatile boolean isImageCompleted;

    private volatile Thread worker;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ThemeItem theme = ThemeItem.valueOf(intent.getStringExtra("selected_theme"));
        boolean changed = intent.getBooleanExtra("images_changed", false);
        // Cleared on every start, so remakeChanged starts no second run while this one works.
        isImageCompleted = false;
        // Replacing worker makes cancelled() true in any older thread, which returns at its next
        // check.
        worker = new Thread(() -> createImages(theme, startId, changed));
        worker.start();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        worker = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * A photo was moved or removed (imagesChanged is set): a running generation makes the frames from
     * there again itself, a finished one is started again to do it.
     */
    public static synchronized void remakeChanged(Context context) {
        if (isImageCompleted) {
            isImageCompleted = false;
            context.startService(new Intent(context, ImageCreatorService.class).putExtra("selected_theme", MyApplication.instance.getSelectedTheme()).putExtra("images_changed", true));
        }
    }

    /**
     * A newer start replaces this generation; stopImageCreation ends it and the service.
     */
    private boolean cancelled(int startId) {
        if (worker != Thread.currentThread()) {
            return true;
        }
        if (MyApplication.stopImageCreation) {
            // stopSelf with this startId stops the service only if no newer start has arrived.
            stopSelf(startId);
            return true;
        }
        return false;
    }

    private void createImages(ThemeItem theme, int startId, boolean changed) {
        MyApplication app = MyApplication.instance;
        AppPaths.tempDir.mkdirs();
        // A full start clears all frames and begins at the first pair; a changed start keeps them
        // and resumes from currentImageIndex.
        if (!changed) {
            synchronized (app.videoImages) {
                app.videoImages.clear();
            }
            app.currentImageIndex = 0;
        }
        while (true) {
            // A removed or moved photo invalidates the transitions from the one before it.
            if (MyApplication.imagesChanged) {
                MyApplication.imagesChanged = false;
                // Restarts from the pair before the changed photo and never past where the worker
                // got: changedIndex 4 with currentImageIndex 6 gives 3, and frames from 3 × 30 =
                // 90 on are dropped; changedIndex 0 gives 0.
                app.currentImageIndex = Math.max(0, Math.min(app.currentImageIndex, app.changedIndex - 1));
                app.changedIndex = Integer.MAX_VALUE;
                synchronized (app.videoImages) {
                    // Math.min keeps the cut inside the list when fewer frames than that were
                    // made.
                    app.videoImages.subList(Math.min(app.videoImages.size(), app.currentImageIndex * FRAMES_PER_IMAGE), app.videoImages.size()).clear();
                }
                continue;
            }
            // n photos make n − 1 pairs; with zero or one photo the run finishes at once.
            if (app.currentImageIndex >= app.selectedImages.size() - 1) {
                // Done, unless a change came in meanwhile; remakeChanged sees either this or a finish.
                synchronized (ImageCreatorService.class) {
                    if (!MyApplication.imagesChanged) {
                        if (!cancelled(startId)) {
                            isImageCompleted = true;
                            stopSelf(startId);
                        }
                        return;
                    }
                }
                continue;
            }
            int index = app.currentImageIndex;
            Bitmap from = fit(app.selectedImages.get(index));
            Bitmap to = fit(app.selectedImages.get(index + 1));
            for (int frame = 0; frame < FRAMES_PER_IMAGE; frame++) {
                if (cancelled(startId)) {
                    return;
                }
                if (MyApplication.imagesChanged) {
                    break;
                }
                // Negative for the hold frames and clamped to 0; frame 10 gives 0, frame 20 gives
                // 10/19 ≈ 0.53 and frame 29 gives 1.
                float progress = Math.max(0f, (frame - HOLD_FRAMES) / (float) (FRAMES_PER_IMAGE - HOLD_FRAMES - 1));
                File file = new File(AppPaths.tempDir, theme.name() + "_" + (index * FRAMES_PER_IMAGE + frame) + ".jpg");
                try {
                    write(transition(theme, from, to, progress), file);
                } catch (IOException e) {
                    e.printStackTrace();
                    // A write failure ends this run without setting isImageCompleted or stopping
                    // the service.
                    return;
                }
                synchronized (app.videoImages) {
                    // Checked again under the list lock, so a thread replaced meanwhile cannot add
                    // its frame after the newer run has cleared the list.
                    if (cancelled(startId)) {
                        return;
                    }
                    app.videoImages.add(file.getAbsolutePath());
                }
            }
            if (!MyApplication.imagesChanged) {
                // Advanced only when no change is pending; otherwise the change branch chooses
                // where to restart.
                app.currentImageIndex = index + 1;
            }
        }
    }

    /**
     * The photo scaled to fit the video frame, centred on black.
     */
    private static Bitmap fit(PhotoItem item) {
        int width = MyApplication.videoWidth;
        int height = MyApplication.videoHeight;
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.BLACK);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(item.path, options);
        // The smaller of the two ratios keeps the decoded photo at least as large as the frame on
        // one side: a 4000 × 3000 photo for a 1280 × 720 frame gives min(3, 4) = 3.
        options.inSampleSize = Math.max(1, Math.min(options.outWidth / width, options.outHeight / height));
        options.inJustDecodeBounds = false;
        Bitmap photo = BitmapFactory.decodeFile(item.path, options);
        if (photo != null) {
            // The smaller scale fits the whole photo: 2000 × 1500 into 1280 × 720 scales by 0.48
            // to 960 × 720, placed 160 px from the left.
            float scale = Math.min(width / (float) photo.getWidth(), height / (float) photo.getHeight());
            float w = photo.getWidth() * scale;
            float h = photo.getHeight() * scale;
            canvas.drawBitmap(photo, null, new RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2), new Paint(Paint.FILTER_BITMAP_FLAG));
            photo.recycle();
        }
        return frame;
    }

    /**
     * One frame of the change from one photo to the next; progress runs from 0 to 1.
     */
    private static Bitmap transition(ThemeItem theme, Bitmap from, Bitmap to, float progress) {
        int width = from.getWidth();
        int height = from.getHeight();
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        switch (theme) {
            case Slide:
                // The first photo slides out to the left while the next enters from the right; at
                // progress 0.5 they meet at the centre line.
                canvas.drawBitmap(from, -progress * width, 0, paint);
                canvas.drawBitmap(to, (1 - progress) * width, 0, paint);
                break;
            case Zoom:
                canvas.drawBitmap(from, 0, 0, paint);
                paint.setAlpha((int) (255 * progress));
                // The next photo grows from the centre while fading in; at progress 0.5 it covers
                // the middle half of each side.
                float dx = width * (1 - progress) / 2;
                float dy = height * (1 - progress) / 2;
                canvas.drawBitmap(to, null, new RectF(dx, dy, width - dx, height - dy), paint);
                break;
            default:
                canvas.drawBitmap(from, 0, 0, paint);
                paint.setAlpha((int) (255 * progress));
                canvas.drawBitmap(to, 0, 0, paint);
                if (theme == ThemeItem.Shine) {
                    // A white flash that peaks halfway through the cross-fade.
                    Paint flash = new Paint();
                    flash.setColor(Color.WHITE);
                    // Alpha 0 at both ends of the fade and 200 at progress 0.5.
                    flash.setAlpha((int) (200 * (1 - Math.abs(2 * progress - 1))));
                    canvas.drawRect(0, 0, width, height, flash);
                }
                break;
        }
        return frame;
    }

    private static void write(Bitmap frame, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // Recycles the bitmap it is given, so the transition frame is not usable afterwards; from
        // and to are left alone.
        frame.recycle();
    }
}
