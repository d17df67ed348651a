package app.editor;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.seltalio.mansixpackeditor.Erase_Background_Activity;

/**
 * Ad callback. When onAdLoaded is called, the activity's ad view is made visible; error codes are ignored.
 */
public class VisibilityCallback extends AdListener {
    public final Erase_Background_Activity activity;

    public VisibilityCallback(Erase_Background_Activity act) {
        activity = act;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onAdLoaded() {
        // Делаем рекламный блок видимым
        Erase_Background_Activity.getAdView(activity).setVisibility(View.VISIBLE);
    }
}
