// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not served here.
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

/** Names the AdMob network when a request carries extras such as the collapsible-banner flag. */
public final class AdMobAdapter implements MediationExtrasReceiver {
}
