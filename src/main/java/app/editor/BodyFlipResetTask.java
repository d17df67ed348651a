/*
 * Delayed step that BodyFlipToggleListener posts 250 ms after the suit is flipped: it sets the
 * flip button to its alternate resting icon and turns the label white again.
 */
package app.editor;

import android.graphics.Color;

import com.seltalio.mansixpackeditor.R;

public class BodyFlipResetTask implements Runnable {
    public final BodyFlipToggleListener listener;

    public BodyFlipResetTask(BodyFlipToggleListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.flipSuitButton.setImageResource(R.drawable.body_flip_1);
        listener.activity.flipSuitText.setTextColor(Color.parseColor("#ffffff"));
    }
}
