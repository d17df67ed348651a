/*
 * Chains the editor flow to the interstitial: when the ad closes, proceedAfterAd continues the
 * flow and then requestInterstitialAd loads the next ad.
 */
package app.editor;

import com.google.android.gms.ads.AdListener;
import com.seltalio.mansixpackeditor.Body_Builder_Edit_Activity;

public class EditInterstitialListener extends AdListener {
    public final Body_Builder_Edit_Activity activity;

    public EditInterstitialListener(Body_Builder_Edit_Activity act) {
        activity = act;
    }

    @Override
    public void onAdClosed() {
        Body_Builder_Edit_Activity.proceedAfterAd(activity);
        Body_Builder_Edit_Activity.requestInterstitialAd(activity);
    }

}
