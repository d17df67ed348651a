package app.editor;

import android.graphics.Matrix;

/**
 * Zoom animation of the eraser view. Each frame scales the image a step from its current scale
 * toward targetScale around the double-tap point; after the last frame the scale equals
 * targetScale, isAnimating is cleared and the image is brought back inside the view.
 */
public class ZoomTask implements Runnable {
    // Number of frames the zoom takes, and the delay between them in ms.
    public static final int FRAMES = 10;
    public static final int FRAME_DELAY = 16;

    public final EraserView view;

    public ZoomTask(EraserView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Indices 0, 2 and 5 of the 3x3 matrix are MSCALE_X, MTRANS_X and MTRANS_Y.
        Matrix matrix = EraserView.getImageMatrixOf(view);
        float[] values = new float[9];
        matrix.getValues(values);
        float scale = values[0];
        // animationStep is set to 1 when the zoom starts and counts the frames. Each frame covers
        // an equal share, on a log scale, of what is left, so the last frame lands on the target.
        float framesLeft = FRAMES - view.animationStep + 1.0f;
        // A step past FRAMES would give zero or less. Clamping to 1 makes that frame jump straight
        // to the target and end the zoom.
        if (framesLeft < 1.0f) {
            framesLeft = 1.0f;
        }
        // Zooming from scale 1 to target 2, the first frame scales by 2^(1/10), about 1.072. The
        // tenth frame scales by whatever is left and lands on 2.
        float factor = (float) Math.pow(view.targetScale / scale, 1.0d / framesLeft);
        matrix.postScale(factor, factor, view.doubleTapX, view.doubleTapY);
        matrix.getValues(values);
        view.scale = values[0];
        view.curX = values[2];
        view.curY = values[5];
        view.invalidate();
        if (framesLeft <= 1.0f) {
            view.isAnimating = false;
            EraserView.runConstraints(view);
        } else {
            view.animationStep += 1.0f;
            // Ten frames 16 ms apart take about 160 ms.
            EraserView.getHandlerOf(view).postDelayed(EraserView.getZoomTask(view), FRAME_DELAY);
        }
    }
}
