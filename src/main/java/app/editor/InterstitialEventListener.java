package app.editor;

import com.google.android.gms.ads.AdListener;
import com.seltalio.mansixpackeditor.Common_Category_Activity;

/**
 * Interstitial callback. When the ad is closed, the screen's follow-up runs and the next ad is
 * requested.
 */
public class InterstitialEventListener extends AdListener {
    public final Common_Category_Activity activity;

    public InterstitialEventListener(Common_Category_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // Each close gives one follow-up and one new load, so every show is followed by a fresh
        // request.
        activity.onAdClosed();
        activity.loadInterstitialAd();
    }
}
