/*
 * Ad listener for the body editing screen that makes the activity's ad view visible once an ad has
 * loaded.
 */
package app.editor;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.seltalio.mansixpackeditor.Body_Builder_Edit_Activity;

public class BodyEditCallback extends AdListener {

    public final Body_Builder_Edit_Activity activity;

    public BodyEditCallback(Body_Builder_Edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        Body_Builder_Edit_Activity.getAdView(activity).setVisibility(View.VISIBLE);

    }

    /**
     * A failed load does nothing, so the ad view keeps whatever visibility it already had.
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {

    }
}
