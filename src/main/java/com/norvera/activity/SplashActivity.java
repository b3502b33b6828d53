/*
 * Shows the splash layout, gathers ad consent, starts Mobile Ads, and runs a UiActionRunnable
 * after a 5000 ms delay. The delay is held in a PausableHandler: onPause cancels the queued task
 * and marks it paused, onResume posts it again, and onDestroy cancels it. Mobile Ads starts from
 * onCreate when consent already allows requests, and initializeMobileAds guards against a second
 * start.
 */
package com.norvera.activity;

import app.task.UiActionRunnable;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.jvm.internal.Intrinsics;

import app.ui.SplashCoroutine;
import app.ui.MultiHandler;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.ads.MobileAds;
import com.norvera.R;

import androidx.appcompat.app.AppCompatActivity;

import scheduling.PausableHandler;

import com.google.android.ump.ConsentInformation;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import com.google.android.gms.ads.RequestConfiguration;

import providers.BackgroundProvider;

public final class SplashActivity extends AppCompatActivity {
    public static final int INITIAL_STATE = 0;
    public PausableHandler pausableHandler;
    /**
     * The shared MultiHandler instance; its target is read as ConsentInformation.
     */
    public MultiHandler googleMobileAdsConsentManager;

    /**
     * Flipped only by the first initializeMobileAds call.
     */
    public final AtomicBoolean adsInitStarted = new AtomicBoolean(false);
    public final AtomicBoolean navigationStarted = new AtomicBoolean(false);
    /** Set once Mobile Ads has been started; the splash goes home only after that. */
    public final AtomicBoolean isReady = new AtomicBoolean(false);

    /**
     * Called when leaving the activity
     */
    @Override
    public final void onPause() {
        super.onPause();
        // Each lifecycle method throws UninitializedPropertyAccessException if onCreate never set
        // the handler.
        PausableHandler splashDelayHandler = this.pausableHandler;
        if (splashDelayHandler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pausableHandler");
            throw null;
        } else {
            // paused tells onResume to post again. removeCallbacks takes the task off the queue,
            // but the handler still keeps it in task.
            splashDelayHandler.paused = true;
            ((Handler) splashDelayHandler.handler).removeCallbacks((Runnable) splashDelayHandler.task);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        PausableHandler splashDelayHandler = this.pausableHandler;
        if (splashDelayHandler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pausableHandler");
            throw null;
        } else {
            // On a resume after a pause the stored task is posted again after only 100 ms, not the
            // remaining part of the original 5000 ms.
            boolean wasPaused = splashDelayHandler.paused;
            splashDelayHandler.paused = false;
            Runnable pendingTask = (Runnable) splashDelayHandler.task;
            if (pendingTask != null && wasPaused) {
                ((Handler) splashDelayHandler.handler).postDelayed(pendingTask, 100L);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        PausableHandler splashDelayHandler = this.pausableHandler;
        if (splashDelayHandler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pausableHandler");
            throw null;
        } else {
            ((Handler) splashDelayHandler.handler).removeCallbacks((Runnable) splashDelayHandler.task);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        this.pausableHandler = new PausableHandler(null);

        Context appContext = this.getApplicationContext();
        // Created once, using the application context, so the shared manager does not keep a
        // reference to this activity.
        if (MultiHandler.instance == null) {
            MultiHandler.instance = new MultiHandler(appContext, 25);
        }
        MultiHandler consentManager = MultiHandler.instance;
        this.googleMobileAdsConsentManager = consentManager;
        // canRequestAds is checked right after gatherConsent, so ads start at once when consent
        // already allows requests.
        consentManager.gatherConsent(this, new BackgroundProvider(this, 5));
        MultiHandler manager = this.googleMobileAdsConsentManager;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("googleMobileAdsConsentManager");
            throw null;
        }
        if (((ConsentInformation) manager.target).canRequestAds()) {
            this.initializeMobileAds();
        }

        Runnable splashTask = new UiActionRunnable(this,22);
        PausableHandler delayHandler = this.pausableHandler;
        if (delayHandler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pausableHandler");
            throw null;
        }
        // The task is stored before posting, so a pause before it fires can cancel it and a resume
        // can post it again; it is posted only if the handler is not paused.
        delayHandler.task = splashTask;
        if (!delayHandler.paused) {
            ((Handler) delayHandler.handler).postDelayed(splashTask, 5000L);
        }
    }

    /**
     * Initializes Mobile Ads only once.
     */
    public final void initializeMobileAds() {
        AtomicBoolean started = this.adsInitStarted;
        // getAndSet returns the old value, so only the first caller sees false; a second call
        // finds true and returns without work.
        boolean alreadyStarted = started.getAndSet(true);
        if (!alreadyStarted) {
            ArrayList configList = new ArrayList();
            // An empty test-device list marks no device as a test device.
            RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(configList).build();
            MobileAds.setRequestConfiguration(configuration);
            // Startup work runs in SplashCoroutine on the IO dispatcher, off the main thread.
            CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());

            SplashCoroutine coroutine = new SplashCoroutine(this, null);
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, coroutine);
        }
    }

}
