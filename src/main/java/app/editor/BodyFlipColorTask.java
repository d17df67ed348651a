/*
 * Delayed step that BodyFlipToggleListener posts 250 ms after the suit is restored to its default
 * bitmap: it sets the flip button to its resting icon and turns the label white again.
 */
package app.editor;

import android.graphics.Color;

import com.seltalio.mansixpackeditor.R;

public class BodyFlipColorTask implements Runnable {
    public final BodyFlipToggleListener listener;

    public BodyFlipColorTask(BodyFlipToggleListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.flipSuitButton.setImageResource(R.drawable.body_flip);
        listener.activity.flipSuitText.setTextColor(Color.parseColor("#ffffff"));
    }
}
