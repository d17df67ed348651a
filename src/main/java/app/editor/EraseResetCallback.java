package app.editor;

import com.google.android.gms.ads.AdListener;
import com.seltalio.mansixpackeditor.Erase_Background_Activity;

/**
 * Колбэк рекламы.
 * В onAdClosed() сбрасывает состояние стирания (clearPaintState)
 * и загружает следующую рекламу (requestInterstitialAd).
 */
public class EraseResetCallback extends AdListener {
    public final Erase_Background_Activity activity;

    public EraseResetCallback(Erase_Background_Activity act) {
        activity = act;
    }

    /**
     * The erase state is cleared before the next interstitial ad is requested.
     */
    @Override
    public void onAdClosed() {
        Erase_Background_Activity.invokeClearPaintState(activity);
        Erase_Background_Activity.invokeRequestInterstitialAd(activity);
    }
}
