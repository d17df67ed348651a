package app.editor;

import com.google.android.gms.ads.AdListener;
import com.seltalio.mansixpackeditor.Effects_Activity;

/**
 * Interstitial callback. When the ad is closed, the screen's follow-up runs and the next ad is
 * requested.
 */
public class InterstitialAdListener extends AdListener {
    public final Effects_Activity activity;

    public InterstitialAdListener(Effects_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // The follow-up runs first; the next ad is requested after it, on every close.
        Effects_Activity.notifyAdClosed(activity);
        Effects_Activity.requestInterstitialAd(activity);
    }
}
