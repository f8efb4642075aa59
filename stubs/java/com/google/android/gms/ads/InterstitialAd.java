// Stand-in for the Google Mobile Ads interstitial, an ad service that is not served here.
// MainActivity only declares a field of this type; it shows no ad.
package com.google.android.gms.ads;

/**
 * Has no methods, unlike the real InterstitialAd.
 */
public class InterstitialAd {
}
