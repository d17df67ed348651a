// Stand-in for the Google Mobile Ads AdLoader (native ads): not the real library. There is no ad
// service here, so a load never delivers an ad to the native-ad listener.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Loads native ads for one ad unit. Built through {@link Builder}.
 */
public class AdLoader {

    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener;

    AdLoader(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener) {
        this.nativeAdListener = nativeAdListener;
    }

    /** No ad service: no ad comes back, so the native-ad listener is never called. */
    public void loadAd(AdRequest request) {
    }

    public static class Builder {

        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener;

        /**
         * Both arguments are ignored here, unlike the real builder, which uses them.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            nativeAdListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(nativeAdListener);
        }
    }
}
