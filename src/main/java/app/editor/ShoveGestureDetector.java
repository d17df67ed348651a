package app.editor;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

/**
 * Detects a shove, two fingers dragged up or down together, and reports begin and end through the
 * listener, while ignoring gestures that start inside the screen's edge slop.
 */
public class ShoveGestureDetector extends TwoPointerGestureDetector
{
    public final TransformListener listener;
    /**
     * True while the two-finger start was rejected; then neither the begin nor the end callback is
     * sent.
     */
    public boolean edgeTouch;
    public float startMidY;
    public float endMidY;

    /**
     * Uses raw screen coordinates, so the edge bounds are measured against the full display and
     * not the view.
     */
    public boolean isEdgeTouch(MotionEvent event) {
        final DisplayMetrics display = this.context.getResources().getDisplayMetrics();

        // bounds of the screen area that lies inside the edge slop
        maxX = display.widthPixels - edgeSlop;
        maxY = display.heightPixels - edgeSlop;

        float px1 = event.getRawX();
        float py1 = event.getRawY();
        // the second pointer only counts when at least two pointers are down; the view's offset
        // on the screen (raw minus view position of the first pointer) is added to it
        float px2 = 1 < event.getPointerCount() ? (event.getRawX() - event.getX()) + event.getX(1) : 0;
        // With one pointer px2 and py2 are 0, below any positive edgeSlop, so such an event always
        // counts as an edge touch.
        float py2 = 1 < event.getPointerCount() ? (event.getRawY() - event.getY()) + event.getY(1) : 0;

        // true if either point is inside the edge slop
        final boolean edgeTouch =
                (px1 < edgeSlop) || (py1 < edgeSlop) || (px1 > maxX) || (py1 > maxY) ||
                        (px2 < edgeSlop) || (py2 < edgeSlop) || (px2 > maxX) || (py2 > maxY);
        if (edgeTouch) return (true);

        // pointers that are not roughly level (angle near 0 or PI) count as sloppy
        double angl = Math.abs(Math.atan2(this.spanY, this.spanX));
        boolean nearHorizontal = ((0 < angl) && (angl < 0.35f)) ||
                ((2.79f < angl) && (angl < Math.PI));
        return !nearHorizontal;
    }

    /**
     * The listener given to the constructor must be a SimpleTransformListener, because the begin
     * and end callbacks cast to that type.
     */
    public interface TransformListener {
        boolean onTransform(final ShoveGestureDetector detector);
    }

    public static class SimpleTransformListener implements TransformListener {
        public boolean onTransformBegin(final ShoveGestureDetector detector)
        {
            return(true);
        }

        public void onTransformEnd(final ShoveGestureDetector detector) {
            // no-op
        }
        @Override
        public boolean onTransform(ShoveGestureDetector detector) {
            return true;
        }
    }

    public ShoveGestureDetector(Context context, final TransformListener listener)
    {
        super(context);
        this.listener = listener;
    }

    @Override
    public void reset()
    {
        super.reset();
        // Cleared so the next two-finger start is checked afresh.
        this.edgeTouch = false;
        this.startMidY = 0.0f;
        this.endMidY = 0.0f;
    }

    @Override
    public void handleTouchUpdate(final int action, final MotionEvent motionEvent)
    {
        switch (action) {
            case MotionEvent.ACTION_CANCEL: {
                // A cancel still ends the gesture for the listener unless the start was rejected.
                if (!this.edgeTouch) {
                    ((SimpleTransformListener) (this.listener)).onTransformEnd(this);
                }
                reset();
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // Refreshes the spans and midpoints from the lifting event before the listener is
                // told that the gesture has ended.
                updateGesture(motionEvent);
                if (!this.edgeTouch) {
                    ((SimpleTransformListener) (this.listener)).onTransformEnd(this);
                }
                reset();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                updateGesture(motionEvent);
                // A startPressure of 0 makes the ratio infinite or NaN. When the test passes, the
                // current event becomes the new start, so getMidYDelta measures from that point.
                final float ratio = currentPressure / startPressure;
                // E.g. a pressure ratio of 0.8 with a 3 px mid-y move passes; a 0.4 px move keeps
                // the start, so small moves add up.
                if (ratio > 0.67f && Math.abs(getMidYDelta()) > 0.5f && listener.onTransform(this)) {
                    // Recycles the old start before replacing it so that the pooled MotionEvent is
                    // not leaked.
                    startEvent.recycle();
                    startEvent = MotionEvent.obtain(motionEvent);
                }
                break;
            }
        }
    }

    public float getMidYDelta()
    {
        // Positive when the fingers' midpoint moved down the screen since startEvent, since screen
        // y grows downward.
        return(this.endMidY - this.startMidY);
    }

    @Override
    public void handleTouchStart(final int action, final MotionEvent motionEvent)
    {
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                // A move only gets here while a previous edge check is still true, so it re-checks
                // and starts the gesture once the pointers leave the edge.
                if (!this.edgeTouch) return;
                this.edgeTouch = isEdgeTouch(motionEvent);
                if (this.edgeTouch) return;
                break;
            }
            // A finger lifting before the gesture starts does nothing.
            case MotionEvent.ACTION_POINTER_UP: {
                return;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                // Any earlier gesture state is cleared before the new event is stored as the
                // start.
                reset();
                this.startEvent = MotionEvent.obtain(motionEvent);
                updateGesture(motionEvent);
                // If this is true, later moves re-check it until the fingers leave the edge.
                this.edgeTouch = isEdgeTouch(motionEvent);
                if (this.edgeTouch) return;
                break;
            }
            // Every other action, ACTION_DOWN included, is ignored before the gesture starts.
            default:
                return;
        }
        // at this point we have touched with two fingers so only non-edge
        // pointer events will be processed
        ((SimpleTransformListener) (this.listener)).onTransformBegin(this);
        // onTransformBegin's return value is ignored; the gesture starts either way.
        this.inProgress = true;
    }

    @Override
    public void updateGesture(final MotionEvent motionEvent)
    {
        super.updateGesture(motionEvent);
        final MotionEvent start = this.startEvent;
        // Uses pointer indexes 0 and 1, so a third finger never moves the midpoint; y 400 and 600
        // give 500.
        final float y1 = start.getY(0);
        final float y2 = start.getY(1);
        this.startMidY = (y1 + y2) / 2.0f;
        // Uses the same two indexes in the current event; a midpoint going from 500 to 530 gives
        // getMidYDelta 30.
        final float endY1 = motionEvent.getY(0);
        final float endY2 = motionEvent.getY(1);
        this.endMidY = (endY1 + endY2) / 2.0f;
    }
}
