package app.editor;

import android.view.View;

import com.seltalio.mansixpackeditor.Common_Category_Activity;
import com.seltalio.mansixpackeditor.R;

/**
 * Discards the overlay without baking it in and returns to the categories (the cancel button).
 */
public class CancelClickListener implements View.OnClickListener {
    public final Common_Category_Activity activity;

    public CancelClickListener(Common_Category_Activity activity) {
        this.activity = activity;
    }

    /**
     * DoneClickListener and PanelBackClickListener reuse this onClick, so changes here apply to
     * both.
     */
    @Override
    public void onClick(View v) {
        activity.resetToolIcons();
        // The transparent drawable hides the overlay while keeping the view for the next one.
        activity.topImage.setImageResource(R.drawable.transparent);
        // The tool panel is hidden and the category bar shown, so only one of them is visible.
        activity.bottomLayout.setVisibility(View.INVISIBLE);
        activity.catLayout.setVisibility(View.VISIBLE);
        // The palette is a fixed row of swatches, so it is only hidden.
        activity.colorScroll.setVisibility(View.INVISIBLE);
        activity.topLayout.setVisibility(View.VISIBLE);
        activity.loadingLayout.setVisibility(View.INVISIBLE);
        // Restores the default flip icon so the next overlay starts from it.
        activity.flipButton.setImageResource(R.drawable.flip);
    }
}
