package app.editor;

import android.graphics.Color;

import com.seltalio.mansixpackeditor.R;

/**
 * Posted after an unflip to restore the plain idle icon and white label.
 */
public class FaceFlipColorTask implements Runnable {
    public final FaceFlipToggleListener activity;

    public FaceFlipColorTask(FaceFlipToggleListener activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Uses face_flip, the idle icon for the unflipped state.
        activity.activity.flipButton.setImageResource(R.drawable.face_flip);
        activity.activity.flipText.setTextColor(Color.parseColor("#ffffff"));
    }
}
