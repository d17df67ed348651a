package app.editor;

import com.seltalio.mansixpackeditor.Image_selection_Activity;

/**
 * Ad callback that releases the current ad and loads the next one.
 */
public class ImageSelectionTaskCallback extends b.c.b.a.a.b_2 {
    public final Image_selection_Activity activity;

    public ImageSelectionTaskCallback(Image_selection_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        // The old ad is closed before a replacement is requested.
        Image_selection_Activity.closeAd(this.activity);
        Image_selection_Activity.requestAd(this.activity);
    }
}
