// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the AdMob adapter class
// that an AdRequest's network extras are keyed by.
package com.google.ads.mediation.admob;

/**
 * This class is empty, unlike the SDK's adapter. Only its class object is used, as a key.
 */
public final class AdMobAdapter {
}
