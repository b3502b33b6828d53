/*
 * Coroutine body for the splash screen. It starts Mobile Ads initialization with an AdsInitializer
 * of type 0, then posts an ActivityRunnable of type 4 to the UI thread. It completes with Unit
 * without suspending.
 */
package app.ui;

import app.task.ActivityRunnable;

import com.google.android.gms.ads.MobileAds;
import com.norvera.activity.SplashActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class SplashCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SplashActivity activity;

    public SplashCoroutine(SplashActivity splashActivity, Continuation continuation) {
        super(2, continuation);
        activity = splashActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each start gets a new instance bound to the same activity and the given continuation.
        return new SplashCoroutine(activity, continuation);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        CoroutineScope scope = (CoroutineScope) receiver;
        return ((SplashCoroutine) create(receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        MobileAds.initialize(activity, new AdsInitializer(0));
        // MobileAds.initialize returns before initialization finishes, so this runnable is posted
        // without waiting for the listener.
        activity.runOnUiThread(new ActivityRunnable(activity, 4));
        return Unit.INSTANCE;
    }
}
