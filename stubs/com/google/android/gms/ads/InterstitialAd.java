// Stand-in for the Google Mobile Ads InterstitialAd: not the real library. There is no ad service
// here: a load tells the listener that no ad came, nothing is ever loaded and show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Full-screen ad. Never loaded, so callers take their no-ad path.
 */
public class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /** Never true: no ad is ever loaded. */
    public boolean isLoaded() {
        return false;
    }

    /** Never true: each request ends as soon as it is made. */
    public boolean isLoading() {
        return false;
    }

    /** No ad service: the request fails at once with no fill, reported to the listener. */
    public void loadAd(AdRequest request) {
        // An unset ad unit id is not checked here, while the real loadAd throws then.
        if (adListener != null) {
            adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    /** Nothing is loaded, so there is nothing to show. */
    public void show() {
    }
}
