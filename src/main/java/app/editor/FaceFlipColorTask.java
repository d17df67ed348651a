/*
 * Delayed step that FaceFlipToggleListener posts 250 ms after the main image is restored to
 * currentBitmap: it sets the flip button to its resting icon and turns the label white again.
 */
package app.editor;

import android.graphics.Color;

import com.seltalio.mansixpackeditor.R;

public class FaceFlipColorTask implements Runnable {
    public final FaceFlipToggleListener listener;

    public FaceFlipColorTask(FaceFlipToggleListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.flipButton.setImageResource(R.drawable.face_flip);
        listener.activity.flipText.setTextColor(Color.parseColor("#ffffff"));
    }
}
