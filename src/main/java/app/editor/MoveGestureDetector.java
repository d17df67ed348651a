package app.editor;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Detects a one-finger drag. On each move, focusDelta holds how far the finger moved since the
 * previous event, and the listener's onMove is called. startEvent holds the previous event and is
 * replaced by the current one once onMove returns true.
 */
public class MoveGestureDetector extends BaseGestureDetector
{
    public final MoveGestureListener listener;
    /**
     * Pixels the followed finger moved between startEvent and the current event; x going from 120
     * to 135 gives 15.
     */
    public PointF focusDelta = new PointF();
    // Id of the finger being followed. Ids stay the same while a finger is down; indexes can
    // change when another finger lifts.
    public int activePointerId;

    /**
     * The screens extend this and override onMove.
     */
    public abstract static class MoveGestureListener {
        public abstract boolean onMove(MoveGestureDetector detector);
    }

    public MoveGestureDetector(Context context, final MoveGestureListener listener)
    {
        super(context);
        this.listener = listener;
    }

    @Override
    public void handleTouchStart(final int action, final MotionEvent motionEvent)
    {
        // Only ACTION_DOWN starts a drag; any other action is ignored here.
        if (action == MotionEvent.ACTION_DOWN) {
            // Any earlier gesture state is cleared before the new event is stored as the start.
            reset();
            this.startEvent = MotionEvent.obtain(motionEvent);
            // The first finger down is the one followed.
            this.activePointerId = motionEvent.getPointerId(0);
            this.focusDelta.set(0.0f, 0.0f);
            this.inProgress = true;
        }
    }

    @Override
    public void handleTouchUpdate(final int action, final MotionEvent motionEvent)
    {
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Lifting the last finger or a cancel ends the drag and clears its state.
                reset();
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // When the followed finger lifts, another finger still down is followed instead,
                // measured from where it is now, so the drag does not jump.
                final int upIndex = motionEvent.getActionIndex();
                if (motionEvent.getPointerId(upIndex) == this.activePointerId) {
                    // Only indexes 0 and 1 are considered, so with three or more fingers down a
                    // third is never chosen.
                    final int newIndex = upIndex == 0 ? 1 : 0;
                    this.activePointerId = motionEvent.getPointerId(newIndex);
                    this.startEvent.recycle();
                    this.startEvent = MotionEvent.obtain(motionEvent);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                updateGesture(motionEvent);
                // If onMove returns false the start is kept, so the next delta also includes this
                // move.
                if (this.listener.onMove(this)) {
                    // Recycles the old start before replacing it so that the pooled MotionEvent
                    // is not leaked. The next delta is then measured from this event.
                    this.startEvent.recycle();
                    this.startEvent = MotionEvent.obtain(motionEvent);
                }
                break;
            }
        }
    }

    @Override
    public void updateGesture(final MotionEvent motionEvent)
    {
        super.updateGesture(motionEvent);
        final MotionEvent prev = this.startEvent;
        // Both events must hold the followed id; findPointerIndex gives -1 when it is missing.
        final int prevIndex = prev.findPointerIndex(this.activePointerId);
        final int currIndex = motionEvent.findPointerIndex(this.activePointerId);
        this.focusDelta.set(motionEvent.getX(currIndex) - prev.getX(prevIndex),
                motionEvent.getY(currIndex) - prev.getY(prevIndex));
    }
}
