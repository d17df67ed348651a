package app.editor;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.seltalio.mansixpackeditor.Common_Category_Activity;

/**
 * Banner ad callback. Once an ad loads, the accessories screen's ad view is made visible.
 */
public class AdEventListener extends AdListener {
    public final Common_Category_Activity activity;

    public AdEventListener(Common_Category_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        // No failure callback is overridden, so a later failed load leaves the view visible.
        activity.adView.setVisibility(View.VISIBLE);
    }
}
