/*
 * When an ad on the selection screen is closed, this calls the activity's closeAd and then
 * requestAd, in that order.
 */
package app.editor;

import com.google.android.gms.ads.AdListener;
import com.seltalio.mansixpackeditor.Image_selection_Activity;

public class ImageSelectionTaskCallback extends AdListener {
    public final Image_selection_Activity activity;

    public ImageSelectionTaskCallback(Image_selection_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        Image_selection_Activity.closeAd(this.activity);
        Image_selection_Activity.requestAd(this.activity);
    }
}
