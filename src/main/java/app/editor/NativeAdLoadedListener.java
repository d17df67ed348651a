/*
 * When a native ad loads on the main screen, it is bound to the template view, which is made
 * visible, and the banner view is set to GONE so it takes no space.
 */
package app.editor;

import android.view.View;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.seltalio.mansixpackeditor.MainActivity;

public class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final MainActivity activity;

    public NativeAdLoadedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        this.activity.template.setNativeAd(nativeAd);
        this.activity.template.setVisibility(View.VISIBLE);
        this.activity.bannerView.setVisibility(View.GONE);
    }
}
