package app.editor;

import com.seltalio.mansixpackeditor.Erase_Background_Activity;

/**
 * Колбэк рекламы.
 * В a() сбрасывает состояние стирания (clearPaintState)
 * и загружает следующую рекламу (requestInterstitialAd).
 */
public class EraseResetCallback extends b.c.b.a.a.b_2 {
    public final Erase_Background_Activity activity;

    public EraseResetCallback(Erase_Background_Activity act) {
        activity = act;
    }

    /**
     * The erase state is cleared before the next interstitial ad is requested.
     */
    @Override
    public void a() {
        Erase_Background_Activity.invokeClearPaintState(activity);
        Erase_Background_Activity.invokeRequestInterstitialAd(activity);
    }
}
