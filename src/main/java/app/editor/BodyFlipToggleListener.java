/*
 * Handles taps on the body flip button. Each tap swaps the suit image between defaultBitmap and a
 * flipped copy and briefly highlights the button. A task posted 250 ms later settles the icon, and
 * a different task runs for each direction, so the resting icon shows which state is active.
 */
package app.editor;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import com.seltalio.mansixpackeditor.Body_Builder_Edit_Activity;
import com.seltalio.mansixpackeditor.R;

/**
 * Toggles a mirrored suit image, using the activity's bodyUnflipped flag as the state.
 */
public class BodyFlipToggleListener implements View.OnClickListener {

    public final Body_Builder_Edit_Activity activity;

    public BodyFlipToggleListener(Body_Builder_Edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.gridLayout.setVisibility(View.INVISIBLE);
        activity.bodySuitText.setTextColor(Color.BLACK);
        // The suit grid is hidden and its label recoloured before this check, so a tap with no
        // suit image still closes the grid but changes nothing else.
        if (activity.suitImageView.getDrawable() == null) {
            return;
        }

        try {
            if (activity.bodyUnflipped) {
                activity.bodyUnflipped = false;
                // The flipped copy is rebuilt from defaultBitmap on every flip, so flips never
                // stack, and un-flipping just shows defaultBitmap again.
                activity.suitImageView.setImageBitmap(Body_Builder_Edit_Activity.flipBitmap(activity.defaultBitmap, 2));
                activity.flipSuitButton.setImageResource(R.drawable.body_flip_color1);
                activity.flipSuitText.setTextColor(Color.parseColor("#03A9F4"));
                // A no-argument Handler posts to the calling thread's looper, here the UI thread
                // that handles the click.
                new Handler().postDelayed(new BodyFlipResetTask(this), 250);
            } else {
                activity.bodyUnflipped = true;
                activity.suitImageView.setImageBitmap(activity.defaultBitmap);
                activity.flipSuitButton.setImageResource(R.drawable.body_flip_color);
                activity.flipSuitText.setTextColor(Color.parseColor("#03A9F4"));
                new Handler().postDelayed(new BodyFlipColorTask(this),250);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
