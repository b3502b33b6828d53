package app.ui;

import app.task.ActivityRunnable;

import com.google.android.gms.ads.MobileAds;
import com.norvera.activity.SplashActivity;

public final class SplashCoroutine extends H3.g_2 implements N3.p_2 {
    public final SplashActivity activity;

    public SplashCoroutine(SplashActivity splashActivity, F3.d_2 continuation) {
        super(continuation);
        activity = splashActivity;
    }

    @Override
    public final F3.d_2 c(F3.d_2 continuation) {
        return new SplashCoroutine(activity, continuation);
    }

    @Override
    public final Object f(Object obj, Object completion) {
        V3.r_2 scope = (V3.r_2) obj;
        // Each call creates a fresh instance bound to the given completion and runs its body at
        // once.
        return ((SplashCoroutine) c((F3.d_2) completion)).i(C3.h.c);
    }

    @Override
    public final Object i(Object result) {
        O0.b_2.E(result);
        // MobileAds is set up first. The follow-up step then goes through runOnUiThread, since
        // this body may run off the main thread.
        MobileAds.initialize(activity, new AdsInitializer(0));
        activity.runOnUiThread(new ActivityRunnable(activity, 4));
        return C3.h.c;
    }
}
