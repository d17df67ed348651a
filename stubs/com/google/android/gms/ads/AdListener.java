// Stand-in for the Google Mobile Ads AdListener: not the real library. Only the callbacks the app overrides.
package com.google.android.gms.ads;

/**
 * Receives the outcome of an ad request. All callbacks do nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
