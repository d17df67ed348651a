/*
 * Runs the same steps as ImageSelectionCancelListener. It resets tool icons, clears the top image
 * to a transparent drawable, hides and empties the palette, and returns to the category view.
 * Nothing is captured, so the bottom image is left unchanged.
 */
package app.editor;

import android.view.View;

import com.seltalio.mansixpackeditor.Image_selection_Activity;
import com.seltalio.mansixpackeditor.R;

public class ImageSelectionResetListener implements View.OnClickListener {
    public final Image_selection_Activity activity;

    public ImageSelectionResetListener(Image_selection_Activity activity) {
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
