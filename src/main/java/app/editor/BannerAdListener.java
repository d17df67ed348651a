package app.editor;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.seltalio.mansixpackeditor.MainActivity;

/**
 * Banner ad callback. Once an ad loads, the main screen's ad view is made visible.
 */
public class BannerAdListener extends AdListener {
    public final MainActivity activity;

    public BannerAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        // The ad view comes from MainActivity's static accessor. No failure callback is
        // overridden, so it stays visible.
        MainActivity.getAdView(activity).setVisibility(View.VISIBLE);
    }
}
