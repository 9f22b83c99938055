// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the ad events, which do
// nothing until a listener overrides them.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() { }

    public void onAdFailedToLoad(int errorCode) { }

    public void onAdOpened() { }

    public void onAdLeftApplication() { }

    public void onAdClosed() { }
}
