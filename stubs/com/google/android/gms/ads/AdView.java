// Stand-in for the Google Mobile Ads banner AdView: not the real library. There is no ad service
// here, so a load never brings an ad; it tells the listener (if one is set) that none came.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Banner view that layouts inflate. It draws nothing.
 */
public class AdView extends View {

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /** No ad service: the request fails at once with no fill. */
    public void loadAd(AdRequest request) {
        if (adListener != null) {
            // This is called before loadAd returns, while the real view reports asynchronously.
            adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }
}
