package app.editor;

import android.graphics.Matrix;

/**
 * Moves the eraser view's image back toward posXEnd/posYEnd. Each frame covers a share of the
 * distance left; once less than a pixel is left on both axes the image is put exactly on the end
 * position and isAnimating is cleared.
 */
public class ConstraintTask implements Runnable {
    // Share of the distance left that each frame covers, and the delay between frames in ms.
    public static final float STEP = 0.3f;
    public static final int FRAME_DELAY = 16;

    public final EraserView view;

    public ConstraintTask(EraserView view) {
        this.view = view;
    }

    @Override
    public void run() {
        Matrix matrix = EraserView.getImageMatrixOf(view);
        float[] values = new float[9];
        matrix.getValues(values);
        float dx = view.posXEnd - values[2];
        float dy = view.posYEnd - values[5];
        // Both axes must be under a pixel before the last frame jumps the remainder.
        boolean done = Math.abs(dx) < 1.0f && Math.abs(dy) < 1.0f;
        if (done) {
            matrix.postTranslate(dx, dy);
        } else {
            // Eases out: with STEP 0.3 a 100 px gap becomes 70, then 49, then 34.3.
            matrix.postTranslate(dx * STEP, dy * STEP);
        }
        matrix.getValues(values);
        view.curX = values[2];
        view.curY = values[5];
        view.invalidate();
        if (done) {
            view.isAnimating = false;
        } else {
            // The view's shared task is reposted about every 16 ms until done; isAnimating stays
            // true meanwhile.
            EraserView.getHandlerOf(view).postDelayed(EraserView.getConstraintTask(view), FRAME_DELAY);
        }
    }
}
