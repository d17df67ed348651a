/*
 * Keeps the current overlay on the selection screen. The result of captureLayout becomes
 * originalBitmap and the bottom image. The top image is then cleared to a transparent drawable,
 * the category view returns, and the editing panels and palette are hidden.
 */
package app.editor;

import android.view.View;

import com.seltalio.mansixpackeditor.Image_selection_Activity;
import com.seltalio.mansixpackeditor.R;

public class ImageApplyListener implements View.OnClickListener {
    public final Image_selection_Activity activity;

    public ImageApplyListener(Image_selection_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.resetToolIcons();
        // The capture runs before the top image is cleared, so the captured bitmap still contains
        // the overlay.
        this.activity.originalBitmap = activity.captureLayout();
        activity.bottomImage.setImageBitmap(activity.originalBitmap);
        activity.topImage.setImageResource(R.drawable.transparent);
        activity.bottomLayout.setVisibility(View.INVISIBLE);
        activity.catLayout.setVisibility(View.VISIBLE);
        activity.colorScroll.setVisibility(View.INVISIBLE);
        // The palette is emptied as well as hidden, so it must be refilled before it is shown
        // again.
        activity.colorScroll.removeAllViews();
        activity.topLayout.setVisibility(View.VISIBLE);
        activity.l1Layout.setVisibility(View.INVISIBLE);
        activity.flipButton.setImageResource(R.drawable.flip);
    }
}
