/*
 * Opens or closes the colour palette for the body. It sets tintTarget to "body" and resets the
 * face tab's icon. It then either hides the palette or shows it filled by populateColorCircles.
 * Because each tab clears the other's flag, switching from the face tab always opens this panel.
 */
package app.editor;

import android.graphics.Color;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.seltalio.mansixpackeditor.Body_Builder_Edit_Activity;
import com.seltalio.mansixpackeditor.R;

/**
 * Toggles the body colour panel using the bodyPaletteOpen flag. It mirrors the face tab, with facePaletteOpen
 * cleared.
 */
public class BodyTabListener implements View.OnClickListener {
    public final Body_Builder_Edit_Activity activity;

    public BodyTabListener(Body_Builder_Edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The scroll view is looked up again and emptied on every tap. Closing therefore leaves it
        // empty, and opening relies on populateColorCircles to refill it.
        activity.colorScroll = (HorizontalScrollView) activity.findViewById(R.id.Color_Scroll_skin);
        activity.colorScroll.removeAllViews();
        activity.faceColorButton.setImageResource(R.drawable.face_colour);
        activity.faceColorText.setTextColor(Color.parseColor("#ffffff"));
        activity.tintTarget = "body";
        // Clearing facePaletteOpen makes the next face tap open its panel.
        activity.facePaletteOpen = false;
        // Example: the first body tap sees false and opens the panel, and a second tap sees true
        // and hides it. A body tap right after a face tap opens, since the face tab has just
        // cleared this flag.
        if (activity.bodyPaletteOpen) {
            try {
                activity.colorScroll.setVisibility(View.INVISIBLE);
                activity.bodyColorButton.setImageResource(R.drawable.body_colour);
                activity.bodyColorText.setTextColor(Color.parseColor("#ffffff"));
                activity.bodyPaletteOpen = false;
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.colorScroll.setVisibility(View.VISIBLE);
        activity.bodyColorButton.setImageResource(R.drawable.body_colour_1);
        activity.bodyColorText.setTextColor(Color.parseColor("#03A9F4"));
        // Opening the palette also hides the suit grid, so the two panels are not shown together.
        activity.gridLayout.setVisibility(View.INVISIBLE);
        activity.bodySuitText.setTextColor(Color.parseColor("#ffffff"));
        activity.populateColorCircles();
        activity.bodyPaletteOpen = true;
    }
}
