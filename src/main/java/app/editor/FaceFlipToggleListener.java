/*
 * Handles taps on the face flip button. Each tap swaps the main image between currentBitmap and a
 * flipped copy and briefly highlights the button. A task posted 250 ms later settles the icon,
 * with a different task for each direction, so the resting icon shows which state is active.
 */
package app.editor;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import com.seltalio.mansixpackeditor.Body_Builder_Edit_Activity;
import com.seltalio.mansixpackeditor.R;

/**
 * Toggles a mirrored copy of the main image on and off, using the activity's faceUnflipped flag as the
 * state.
 */
public class FaceFlipToggleListener implements View.OnClickListener {

    public final Body_Builder_Edit_Activity activity;

    public FaceFlipToggleListener(Body_Builder_Edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.gridLayout.setVisibility(View.INVISIBLE);
        activity.bodySuitText.setTextColor(Color.BLACK);
        // The suit grid is hidden and its label recoloured before this check, so a tap with no
        // main image still closes the grid but changes nothing else.
        if (activity.mainImageView.getDrawable() == null) {
            return;
        }

        try {


            if (activity.faceUnflipped) {
                activity.faceUnflipped = false;
                // The flipped copy is always built from currentBitmap, so repeated taps never
                // stack flips, and un-flipping simply shows currentBitmap again.
                activity.mainImageView.setImageBitmap(Body_Builder_Edit_Activity.flipBitmap(activity.currentBitmap, 2));
                activity.flipButton.setImageResource(R.drawable.face_flip_color1);
                activity.flipText.setTextColor(Color.parseColor("#03A9F4"));
                // A no-argument Handler posts to the calling thread's looper, here the UI thread
                // that handles the click.
                new Handler().postDelayed(new FaceFlipResetTask(this), 250);
            } else {
                activity.faceUnflipped = true;
                activity.mainImageView.setImageBitmap(activity.currentBitmap);
                activity.flipButton.setImageResource(R.drawable.face_flip_color);
                activity.flipText.setTextColor(Color.parseColor("#03A9F4"));
                new Handler().postDelayed(new FaceFlipColorTask(this), 250);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
