// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not served here.
package com.google.android.gms.ads.initialization;

/** The app reads nothing from the status; the stand-in has no adapters to report. */
public interface InitializationStatus {
}
