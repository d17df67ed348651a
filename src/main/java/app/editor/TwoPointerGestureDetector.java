package app.editor;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Tracks the x and y spans between pointers 0 and 1 for the start event and for the current event.
 */
public abstract class TwoPointerGestureDetector extends BaseGestureDetector
{
    public final float edgeSlop;
    public float prevSpanY;
    public float prevSpanX;
    public float spanY;
    public float spanX;
    public float maxX,maxY;

    public TwoPointerGestureDetector(final Context context)
    {
        super(context);
        // Edge slop in pixels, already scaled for the screen density.
        this.edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
    }

    @Override
    public void updateGesture(MotionEvent event)
    {
        super.updateGesture(event);
        final MotionEvent start = this.startEvent;
        float deltaX = start.getX(0);
        float deltaY = start.getY(0);
        float deltaX2 = start.getX(1);
        float deltaY2 = start.getY(1);
        this.prevSpanX = deltaX2 - deltaX;
        this.prevSpanY = deltaY2 - deltaY;
        // spans between both pointers of the current event
        deltaX = event.getX(0);
        deltaY = event.getY(0);
        deltaX2 = event.getX(1);
        deltaY2 = event.getY(1);
        final float x = deltaX2 - deltaX;
        this.spanX = x;
        final float y = deltaY2 - deltaY;
        this.spanY = y;
    }
}
