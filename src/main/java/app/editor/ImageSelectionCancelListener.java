/*
 * Leaves overlay editing without keeping the overlay. Tool icons are reset, the top image is
 * cleared to a transparent drawable, the palette is hidden and emptied, and the category view
 * returns. Unlike ImageApplyListener, nothing is captured, so the bottom image stays as it was.
 */
package app.editor;

import android.view.View;

import com.seltalio.mansixpackeditor.Image_selection_Activity;
import com.seltalio.mansixpackeditor.R;

public class ImageSelectionCancelListener implements View.OnClickListener {
    public final Image_selection_Activity activity;

    public ImageSelectionCancelListener(Image_selection_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetToolIcons();
        activity.topImage.setImageResource(R.drawable.transparent);
        activity.bottomLayout.setVisibility(View.INVISIBLE);
        activity.catLayout.setVisibility(View.VISIBLE);
        activity.colorScroll.setVisibility(View.INVISIBLE);
        activity.colorScroll.removeAllViews();
        activity.topLayout.setVisibility(View.VISIBLE);
        activity.l1Layout.setVisibility(View.INVISIBLE);
        activity.flipButton.setImageResource(R.drawable.flip);
    }
}
