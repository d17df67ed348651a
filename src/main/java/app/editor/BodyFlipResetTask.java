package app.editor;

import android.graphics.Color;

import com.seltalio.mansixpackeditor.R;

/**
 * Posted 250 ms after a suit flip to show the idle flipped icon and white label.
 */
public class BodyFlipResetTask implements Runnable {
    public final BodyFlipToggleListener activity;

    public BodyFlipResetTask(BodyFlipToggleListener activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.activity.flipSuitButton.setImageResource(R.drawable.body_flip_1);
        activity.activity.flipSuitText.setTextColor(Color.parseColor("#ffffff"));
    }
}
