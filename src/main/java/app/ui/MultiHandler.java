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
/* Imports of the code kept as text below: they name library internals that are not public, so they are not compiled either.
import androidx.profileinstaller.ProfileInstallReceiver;

import app.runtime.B5;
import app.runtime.Ce;
import app.runtime.SD;
import app.runtime.ek;
*/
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

/* Import of the code kept as text below, not compiled either.
import m.c1;
*/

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
     * Type 11 nests a type-9 handler, and that nested handler is what the non-8 branch of l()
     * casts target to. The default branch builds a Y0.z_2, which is what mode 8 in l() expects.
     */
    /* Unreachable library internals (int-type constructor that builds Y0 types): they need library internals that are not public, so they are kept here as text and not compiled.
    public MultiHandler(int type) {
        this.mode = type;
        switch (type) {
            case 9:
                target = new Y0.n_2(2, 500L);
                break;
            case 11:
                target = new MultiHandler(9);
                break;
            default:
                target = new Y0.z_2(7);
                break;
        }
    }
    */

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



    /* Unreachable library internals (a_4 and c of consent interfaces): they need library internals that are not public, so they are kept here as text and not compiled.
    @Override
    public Object a_4() {
        return new h2.d_2((h2.c_2) ((h2.c_2) target).f);
    }

    @Override
    public void c(h2.j_2 value) {
        ((AtomicReference) target).set(value);
    }
    */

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


    /* Unreachable library internals (f of a profile-installer callback): they need library internals that are not public, so they are kept here as text and not compiled.
    @Override
    public void f( int what , Serializable object) {
        // For codes 6 to 8 the object must be a Throwable, or the cast throws. The result code is
        // set for every code.
        if (what == 6 || what == 7 || what == 8) {
            Throwable error = (Throwable) object;
        }
        ((ProfileInstallReceiver)target).setResultCode(what);
    }
    */

    @Override
    public void onCancel() {
        switch(this.mode) {
            case 12:
                ((Animator)this.target).end();
                break;
            /* Unreachable library internals (default branch for a b0.P_2 target): they need library internals that are not public, so they are kept here as text and not compiled.
            default:
                ((b0.P_2)this.target).a();
            */
        }

    }

    /* Unreachable library internals (k, l and r of interfaces): they need library internals that are not public, so they are kept here as text and not compiled.
    @Override
    public void k(E0.b_2 object) {
        ((l3.k_2)this.target).a(object);
    }


    @Override
    public Y0.q_2 l(Y0.w_2 context) {
        // Mode 8 needs a Y0.z_2 target. Every other mode needs a MultiHandler target.
        switch(this.mode) {
            case 8:
                return new Y0.c_2((Y0.z_2)this.target, 1);
            default:
                return new Z0.a_2((MultiHandler)this.target);
        }
    }

    @Override
    public void r(l.l_2 menu) {
        l.j_2 presenter = ((ActionMenuView)this.target).A;
        // The presenter is optional, so a null one makes this a no-op.
        if (presenter != null) presenter.r(menu);
    }
    */

    // Copies the stream into the file through a pooled 64 KB buffer
    @Override
    public boolean encode(final Object data,final File file,final Options options) {
        ArrayPool pool = (ArrayPool)this.target;
        boolean success = false;

        // The buffer goes back to the pool in the finally block on every path, including a
        // non-InputStream object, whose ClassCastException is not caught here.
        final byte[] buffer = (byte[])pool.get(65536, byte[].class);

        OutputStream out = null;

        try {
            out = new FileOutputStream(file);
            // The input stream is only read, never closed, so the caller keeps ownership of it.
            InputStream in = (InputStream) data;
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

    public void openShareScreen() {
        VideoSaveCallback callback = (VideoSaveCallback) target;
        // A failed dismiss is only printed, so the share screen still opens.
        try {
            ((VideoEffectActivity) callback.activity).themeDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent((VideoEffectActivity) callback.activity, ShareVideoActivity.class);
        // The output path is passed under the key "filepath".
        intent.putExtra("filepath", callback.outputPath);
        ((VideoEffectActivity) callback.activity).startActivity(intent);
        ((VideoEffectActivity) callback.activity).finish();
    }

    public void openHomeIfReady() {
        SplashActivity activity = (SplashActivity) target;
        // Navigation happens only when isReady is already true, and nothing here retries later.
        if (activity.isReady.get()) {
            activity.startActivity(new Intent(activity, StartActivity.class));
        }
    }

    /* Unreachable library internals (menu presenter callbacks b, p and e, and a background hook on a b0.s_2): they need library internals that are not public, so they are kept here as text and not compiled.
    @Override
    public void b(l.l_2 menu, boolean allMenusAreClosing) {

        if (menu instanceof l.E_2){
            ((l.E_2) menu).E.k().c(false);
        }

        // The callback is optional and is skipped when null.
        l.x_2 callback = ((m.j_2)this.target).j;
        if ( callback != null ) {
            callback.b(menu , allMenusAreClosing);
        }
    }

    @Override
    public boolean p(final l.l_2 menu) {
        m.j_2 presenter = (m.j_2)this.target;
        // Returns false for the presenter's own menu h. Any other menu must be an l.E_2 with a
        // non-null F, or a ClassCastException or NullPointerException is thrown.
        if (menu == presenter.h) {
            return false;
        }
        ((l.E_2)menu).F.getClass();
        l.x_2 callback = presenter.j;
        return callback != null ? callback.p(menu) : false;
    }


    @Override
    public boolean e(final l.l_2 menuBuilder, final MenuItem item) {
        m.m_2 presenter = ((ActionMenuView)this.target).F;
        boolean handled = false;

        if (presenter != null) {
            Toolbar toolbar = (Toolbar) ((MultiHandler) presenter).target;
            Iterator iterator = ((CopyOnWriteArrayList) toolbar.L.g).iterator();
            if (iterator.hasNext()) {
                SD.l(iterator.next());
                throw null;
            }
            c1 callback = toolbar.M;
            // Counts as handled only when toolbar.M is set and its onMenuItemSelected returns true
            // for feature id 0.
            if (callback != null ? ((g.w_2) callback).f.p.onMenuItemSelected(0 , item) : false) {
                handled = true;
            }
        }

        return handled;
    }

    public void onAppEnteredBackground() {
        ((b0.s_2)target).o.J();
    }
    */

    /**
     * Cancels only callbacks tokened with this menu, which are the ones o() posts.
     */
    /* Unreachable library internals (menu dispatcher i and o, app set ID task q and binder call s): they need library internals that are not public, so they are kept here as text and not compiled.
    @Override
    public void i(final l.l_2 menuBuilder,final l.n_2 menuOptions) {
        ((l.f_2)target).l_3.removeCallbacksAndMessages(menuBuilder);
    }

    // Shows the menu following the given one after a 200 ms delay
    @Override
    public void o(final l.l_2 menuBuilder,final l.n_2 menuOptions) {
        final l.f_2 menuDispatcher = ((l.f_2)target);
        // The null token clears every pending callback, so at most one delayed post stays queued.
        menuDispatcher.l_3.removeCallbacksAndMessages((Object)null);
        final ArrayList n = menuDispatcher.n;
        final int size = n.size();
        int index = 0;
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            }
            if (menuBuilder == ((l.e) n.get(index)).b) {
                break;
            }
            index++;
        }
        // A menu that is not in the list posts nothing.
        if (index == -1) {
            return;
        }
        ++index;
        l.e next;
        // The last menu in the list gets null as next. For a list of 3 with the menu at index 2,
        // next is null.
        if (index < n.size()) {
            next = (l.e) n.get(index);
        }
        else {
            next = null;
        }
        final D1.c_2 item = new D1.c_2(this , next , menuOptions , menuBuilder);
        // The menu is the token, so i() can cancel this exact post.
        menuDispatcher.l_3.postAtTime(item, (Object)menuBuilder, SystemClock.uptimeMillis() + 200L);
    }

    @Override
    public Object q(o2.k_2 task) {
        e2.i_2 client = (e2.i_2) this.target;
        // The error is examined only when neither e() nor d is set. Otherwise the task is returned
        // unchanged.
        if (!task.e() && !task.d) {
            Exception exception = task.b();
            if (exception instanceof S1.d_2) {
                int statusCode = ((S1.d_2) exception).f.f;
                // Codes 43001 to 43003 and 17 fall back to client.h's g() task. Code 43000 is
                // replaced by a failed task. Code 15 returns a timeout task at once. Other codes
                // and non-S1.d_2 errors pass through unchanged.
                if (statusCode != 43001 && statusCode != 43002 && statusCode != 43003 && statusCode != 17) {
                    if (statusCode == 43000) {
                        Exception error = new Exception("Failed to get app set ID due to an internal error. Please try again later.");
                        o2.k_2 failed = new o2.k_2();
                        failed.f(error);
                        task = failed;
                    } else if (statusCode == 15) {
                        Exception error = new Exception("The operation to get app set ID timed out. Please try again later.");
                        o2.k_2 failed = new o2.k_2();
                        failed.f(error);
                        return failed;
                    }
                } else {
                    task = ((e2.e) client.h).g();
                }
            }
        }
        return task;
    }

    @Override
    public void s(Object client, Object completionSource) {
        try {
            U1.e apiClient = (W1.d_2) client;
            o2.e source = (o2.e) completionSource;
            B5 service = (W1.a_2) apiClient.t();
            Parcel parcel = Parcel.obtain();
            // Parcel layout is the interface token, then 0 for a null request, or 1 followed by
            // the request's own fields.
            parcel.writeInterfaceToken(service.h);
            U1.m_2 request = (U1.m_2) target;
            if (request == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                request.writeToParcel(parcel, 0);
            }
            try {
                // One-way binder call
                service.g.transact(1, parcel, null, 1);
            } finally {
                // Recycled even when transact throws.
                parcel.recycle();
            }
            // Completes the source only after transact returns.
            source.a.g(null);
        } catch (Throwable thrown) {
            // Rethrows any Throwable, checked ones included, without wrapping it.
            throw rethrow(thrown);
        }
    }
    */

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
    public MultiHandler(Object target,final int type){
        this.mode = type;
        this.target = target;
    }

    /* Unreachable library internals (EditText and TextView constructors that build helper types): they need library internals that are not public, so they are kept here as text and not compiled.
    public MultiHandler(EditText editText) {
        super();
        this.mode = 6;
        O0.b_2.f("editText cannot be null", editText);
        this.target = new ek(editText);
    }

    public MultiHandler(TextView textView) {
        super();
        this.mode = 7;
        O0.b_2.f("textView cannot be null", textView);
        this.target = new Y.g_2(textView);
    }
    */


    /**
     * Builds the ViewModelProvider target that getViewModel casts to, after checking store.
     */
    public MultiHandler(ViewModelStore store,ViewModelProvider.Factory factory) {
        this.mode = 16;
        Intrinsics.checkNotNullParameter(store, "store");

        this.target = new ViewModelProvider(store,factory);

    }


    /**
     * Generic erasure lets a checked Throwable pass unchecked. The return type exists only so
     * callers can write throw rethrow(...), and the method never returns.
     */
    /* Unreachable library internals (rethrow, used only by s above): they need library internals that are not public, so they are kept here as text and not compiled.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    */
}
