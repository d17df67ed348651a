package app.editor;

import android.graphics.Color;

import com.seltalio.mansixpackeditor.R;

/**
 * Posted 250 ms after a suit unflip to show the plain idle icon.
 */
public class BodyFlipColorTask implements Runnable {
    public final BodyFlipToggleListener activity;

    public BodyFlipColorTask(BodyFlipToggleListener activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.activity.flipSuitButton.setImageResource(R.drawable.body_flip);
        activity.activity.flipSuitText.setTextColor(Color.parseColor("#ffffff"));
    }
}
