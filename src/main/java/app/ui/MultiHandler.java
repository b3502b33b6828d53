package app.ui;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.os.CancellationSignal;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.norvera.activity.ShareVideoActivity;
import com.norvera.activity.SplashActivity;
import com.norvera.activity.StartActivity;
import com.norvera.activity.VideoEffectActivity;
import com.norvera.activity.VideoPhotoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

/**
 * Each public method casts target to the one type it needs, so the mode and constructor chosen at
 * creation decide which methods may be called. A method used on an instance built for another
 * target throws ClassCastException.
 */
public final class MultiHandler implements app.listener.PhotoListener, Encoder, CancellationSignal.OnCancelListener
{

    public int mode;
    public final Object target;
    public static MultiHandler instance ;


    /**
     * Type 25 produces the ConsentInformation that gatherConsent casts to. Other types hold
     * nothing.
     */
    public MultiHandler(Context context , int type){
        this.mode = type;
        switch (type){
            case 25:
                target = UserMessagingPlatform.getConsentInformation(context);
                break;
            default:
                target = null;
                break;
        }
    }


    @Override
    public void onPhotoSelected(app.model.PhotoItem item) {
    }

    @Override
    public void onPhotoChanged(app.model.PhotoItem item)  {

        VideoPhotoActivity activity = (VideoPhotoActivity) target;
        // The maximum is (photos - 1) * 30, so 5 photos give 120, one photo gives 0 and an empty
        // list gives -30.
        activity.progressBar.setMax((activity.selectedPhotos.size()-1)*30);
    }


    @Override
    public void onCancel() {
        switch(this.mode) {
            case 12:
                ((Animator)this.target).end();
                break;
        }

    }


    // Copies the stream into the file through a pooled 64 KB buffer
    @Override
    public boolean encode(final Object object,final File file,final Options options) {
        ArrayPool pool = (ArrayPool)this.target;
        boolean success = false;

        // The buffer goes back to the pool in the finally block on every path, including a
        // non-InputStream object, whose ClassCastException is not caught here.
        final byte[] buffer = (byte[])pool.get(65536, byte[].class);

        OutputStream out = null;

        try {
            out = new FileOutputStream(file);
            // The input stream is only read, never closed, so the caller keeps ownership of it.
            InputStream in = (InputStream) object;
            int read;
            while ((read = in.read(buffer)) != -1) {

                out.write(buffer, 0, read);
            }
            // Closing before setting success means a failing close returns false. The second close
            // in finally has no further effect on a stream that is already closed.
            out.close();

            success = true;

        } catch (IOException e) {
            Log.isLoggable("StreamEncoder", Log.DEBUG);

        } finally {
            if (out != null) {
                try { out.close(); } catch (IOException ignored) {}
            }
            pool.put(buffer);
        }
        return success;
    }

    public void h() {
        VideoSaveCallback callback = (VideoSaveCallback) target;
        // A failed dismiss is only printed, so the share screen still opens.
        try {
            ((VideoEffectActivity) callback.activity).themeDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent((VideoEffectActivity) callback.activity, ShareVideoActivity.class);
        // The output path is passed under the key "filepath".
        intent.putExtra("filepath", (String) callback.outputPath);
        ((VideoEffectActivity) callback.activity).startActivity(intent);
        ((VideoEffectActivity) callback.activity).finish();
    }

    public void m() {
        SplashActivity activity = (SplashActivity) target;
        // Navigation happens only when isReady is already true, and nothing here retries later.
        if (activity.isReady.get()) {
            activity.startActivity(new Intent(activity, StartActivity.class));
        }
    }

    /**
     * Needs a mode-25 target. Updates the consent information, then shows the consent form if one
     * is required; the listener hears when that is done, or gets the error when the update fails.
     */
    public void gatherConsent(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentRequestParameters requestParams = new ConsentRequestParameters.Builder().build();
        ConsentInformation consentInformation = (ConsentInformation) target;
        consentInformation.requestConsentInfoUpdate(activity, requestParams,
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, listener),
                listener::onConsentFormDismissed);
    }

    public ViewModel getViewModel(Class modelClass) {
        String name = Reflection.getOrCreateKotlinClass(modelClass).getQualifiedName();
        // Local and anonymous classes leave name null and end in the exception below.
        if (name == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // For a class app.ui.Foo the key is
        // "androidx.lifecycle.ViewModelProvider.DefaultKey:app.ui.Foo".
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(name);
        return ((ViewModelProvider) target).get(key, modelClass);
    }


    /**
     * Stores any target as given. The mode must match a method that casts target to that object's
     * type.
     */
    public MultiHandler(Object file,final int type){
        this.mode = type;
        this.target = file;
    }


    /**
     * Builds the ViewModelProvider target that getViewModel casts to, after checking store.
     */
    public MultiHandler(ViewModelStore store,ViewModelProvider.Factory factory) {
        this.mode = 16;
        Intrinsics.checkNotNullParameter(store, "store");

        this.target = new ViewModelProvider(store,factory);

    }

}
