package app.editor;

import android.graphics.Color;

import com.seltalio.mansixpackeditor.R;

/**
 * Posted after a body flip to return the flip button to its idle icon and white label.
 */
public class FaceFlipResetTask implements Runnable {
    public final FaceFlipToggleListener activity;

    public FaceFlipResetTask(FaceFlipToggleListener activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Uses face_flip_1, the idle icon for the flipped state.
        activity.activity.flipButton.setImageResource(R.drawable.face_flip_1);
        activity.activity.flipText.setTextColor(Color.parseColor("#ffffff"));
    }
}
