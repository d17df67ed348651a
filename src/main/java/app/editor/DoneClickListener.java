package app.editor;

import android.view.View;

import com.seltalio.mansixpackeditor.Common_Category_Activity;

/**
 * Bakes the current overlay into the photo, then returns to the categories as cancel does.
 */
public class DoneClickListener extends CancelClickListener {

    public DoneClickListener(Common_Category_Activity activity) {
        super(activity);
    }

    @Override
    public void onClick(View v) {
        // The layout is captured before the overlay is cleared, so the snapshot still holds it.
        activity.cachedBitmap = activity.captureRootView();
        // The capture becomes the new bottom image, so later overlays stack on top of it.
        activity.bottomImage.setImageBitmap(activity.cachedBitmap);
        // The parent then hides the overlay and panel, resets the icons and shows the categories.
        super.onClick(v);
    }
}
