/*
 * Delayed step that FaceFlipToggleListener posts 250 ms after the main image is flipped: it sets
 * the flip button to its alternate resting icon and turns the label white again.
 */
package app.editor;

import android.graphics.Color;

import com.seltalio.mansixpackeditor.R;

public class FaceFlipResetTask implements Runnable {
    public final FaceFlipToggleListener listener;

    public FaceFlipResetTask(FaceFlipToggleListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.flipButton.setImageResource(R.drawable.face_flip_1);
        listener.activity.flipText.setTextColor(Color.parseColor("#ffffff"));
    }
}
