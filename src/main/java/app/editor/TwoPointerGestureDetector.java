/*
 * Extends the base detector for gestures made with two pointers. It reads the platform edge slop
 * once and, on each update, records the spans between pointers 0 and 1 in the start event and in
 * the current event.
 */
package app.editor;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public abstract class TwoPointerGestureDetector extends BaseGestureDetector
{
    public final float edgeSlop;
    public float prevSpanY;
    public float prevSpanX;
    public float spanY;
    public float spanX;
    /**
     * maxX and maxY are not set here; ShoveGestureDetector.isEdgeTouch fills them from the display
     * size minus edgeSlop.
     */
    public float maxX,maxY;

    public TwoPointerGestureDetector(final Context context)
    {
        super(context);
        // The edge slop is already scaled to the display density, so it can be compared directly
        // with raw pixel positions.
        this.edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
    }

    @Override
    public void updateGesture(MotionEvent event)
    {
        // The superclass updates lastEvent and the pressures first. Both startEvent and event need
        // at least two pointers, or getX(1) throws.
        super.updateGesture(event);
        final MotionEvent start = this.startEvent;
        float x0 = start.getX(0);
        float y0 = start.getY(0);
        float x1 = start.getX(1);
        float y1 = start.getY(1);
        // Example: pointers at (100,200) and (300,260) give spanX 200 and spanY 60.
        this.prevSpanX = x1 - x0;
        this.prevSpanY = y1 - y0;
        // spans between both pointers of the current event
        x0 = event.getX(0);
        y0 = event.getY(0);
        x1 = event.getX(1);
        y1 = event.getY(1);
        this.spanX = x1 - x0;
        this.spanY = y1 - y0;
    }
}
