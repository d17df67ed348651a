package app.editor;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Detects a two-finger turn. On each move the listener's onRotate is called, and getRotationDelta
 * gives how far, in degrees, the line between the two fingers has turned since the previous
 * event. startEvent holds the previous event and is replaced by the current one once onRotate
 * returns true. The gesture ends when a finger lifts.
 */
public class RotateGestureDetector extends TwoPointerGestureDetector
{
    public final RotateGestureListener listener;

    /**
     * The screens extend this and override onRotate.
     */
    public abstract static class RotateGestureListener {
        public abstract boolean onRotate(RotateGestureDetector detector);
    }

    public RotateGestureDetector(Context context, final RotateGestureListener listener)
    {
        super(context);
        this.listener = listener;
    }

    @Override
    public void handleTouchStart(final int action, final MotionEvent motionEvent)
    {
        // Starts only when a second finger comes down; a single finger never starts a turn.
        if (action == MotionEvent.ACTION_POINTER_DOWN && motionEvent.getPointerCount() >= 2) {
            // Any earlier gesture state is cleared before the new event is stored as the start.
            reset();
            this.startEvent = MotionEvent.obtain(motionEvent);
            // The spans are filled from the starting event before any move arrives.
            updateGesture(motionEvent);
            this.inProgress = true;
        }
    }

    @Override
    public void handleTouchUpdate(final int action, final MotionEvent motionEvent)
    {
        switch (action) {
            case MotionEvent.ACTION_UP:
            // Any finger lifting ends the turn, even if two others are still down.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL: {
                reset();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                updateGesture(motionEvent);
                // If onRotate returns false, startEvent is kept for the next move.
                if (this.listener.onRotate(this)) {
                    // Recycles the old start before replacing it so that the pooled MotionEvent
                    // is not leaked. The next delta is then measured from this event.
                    this.startEvent.recycle();
                    this.startEvent = MotionEvent.obtain(motionEvent);
                }
                break;
            }
        }
    }

    /**
     * The angle is measured counter-clockwise as seen on screen (screen y points down, so it is
     * negated), and the change is brought into -180..180. A clockwise turn of the fingers gives a
     * negative delta; the screens subtract it, so the overlay, which Matrix.postRotate turns
     * clockwise for positive angles, follows the fingers.
     */
    public float getRotationDelta()
    {
        final double prevAngle = Math.toDegrees(Math.atan2(-this.prevSpanY, this.prevSpanX));
        final double currAngle = Math.toDegrees(Math.atan2(-this.spanY, this.spanX));
        double delta = currAngle - prevAngle;
        // Wraps across the ±180 seam: prev 170 and curr -170 give -340, wrapped to 20, a small
        // turn and not a near-full one.
        if (delta > 180.0d) {
            delta -= 360.0d;
        } else if (delta < -180.0d) {
            delta += 360.0d;
        }
        return (float) delta;
    }
}
