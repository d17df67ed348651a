// Stand-in for the Google Mobile Ads UnifiedNativeAd: not the real library. No ad service delivers
// one here; the type exists for the native-ad listener and TemplateView.
package com.google.android.gms.ads.formats;

/**
 * A loaded native ad.
 */
public abstract class UnifiedNativeAd {

    public abstract String getHeadline();

    /** Receives a native ad once it has loaded. */
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
