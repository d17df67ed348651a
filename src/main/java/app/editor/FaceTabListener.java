/*
 * Opens or closes the colour palette for the face. It sets tintTarget to "face" and resets the
 * body tab's icon. It then either hides the palette or shows it filled by populateColorCircles.
 * Because each tab clears the other's flag, switching from the body tab always opens this panel.
 */
package app.editor;

import android.graphics.Color;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.seltalio.mansixpackeditor.Body_Builder_Edit_Activity;
import com.seltalio.mansixpackeditor.R;

/**
 * Toggles the face colour panel. The facePaletteOpen flag records whether it is open, and bodyPaletteOpen
 * tracks the body panel.
 */
public class FaceTabListener implements View.OnClickListener {
    public final Body_Builder_Edit_Activity activity;

    public FaceTabListener(Body_Builder_Edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The scroll view is looked up again and emptied on every tap. Closing therefore leaves it
        // empty, and opening relies on populateColorCircles to refill it.
        activity.colorScroll = (HorizontalScrollView) activity.findViewById(R.id.Color_Scroll_skin);
        activity.colorScroll.removeAllViews();
        activity.bodyColorButton.setImageResource(R.drawable.body_colour);
        activity.bodyColorText.setTextColor(Color.parseColor("#ffffff"));
        activity.tintTarget = "face";
        // Clearing bodyPaletteOpen makes the next body tap open its panel rather than close it.
        activity.bodyPaletteOpen = false;
        // Example: the first face tap sees false and opens the panel, and a second tap sees true
        // and hides it. A face tap right after a body tap opens, since the body tab has just
        // cleared this flag.
        if (activity.facePaletteOpen) {
            try {
                activity.colorScroll.setVisibility(View.INVISIBLE);
                activity.faceColorButton.setImageResource(R.drawable.face_colour);
                activity.faceColorText.setTextColor(Color.parseColor("#ffffff"));
                activity.facePaletteOpen = false;
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.colorScroll.setVisibility(View.VISIBLE);
        activity.faceColorButton.setImageResource(R.drawable.face_colour_1);
        activity.faceColorText.setTextColor(Color.parseColor("#03A9F4"));
        // Opening the palette also hides the suit grid, so the two panels are not shown together.
        activity.gridLayout.setVisibility(View.INVISIBLE);
        activity.bodySuitText.setTextColor(Color.parseColor("#ffffff"));
        activity.populateColorCircles();
        activity.facePaletteOpen = true;
    }
}
