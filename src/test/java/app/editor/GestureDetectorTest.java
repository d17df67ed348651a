/*
 * Robolectric tests that feed synthetic touch events to MoveGestureDetector, RotateGestureDetector
 * and ShoveGestureDetector and check the values their listeners read during callbacks. touch()
 * builds each event from (id, x, y) triples and advances a shared clock, so events arrive in time
 * order. The sequences follow the order a screen sends: down, pointer-down, moves, pointer-up, up.
 * Recorder counts begin and end callbacks of the two-finger detector and stores each reported
 * mid-y delta, so its assertions check running totals.
 */
package app.editor;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The gesture detectors fed with MotionEvents as a touch screen sends them. Screen: the default
 * 320x470 px, mdpi, so the edge slop is 12 px.
 */
@RunWith(RobolectricTestRunner.class)
public class GestureDetectorTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Event time in milliseconds, raised by 10 in touch() before each event. JUnit makes a new
     * instance per test method, so each test starts again from 0.
     */
    private long time;

    @Test
    public void moveDeltaIsTheFingerTravelSinceTheLastAcceptedMoveUntilTheFingerLifts() {
        List<PointF> deltas = new ArrayList<>();
        // A one-element array lets the anonymous listener read a flag the test flips later. The
        // listener returns it as whether the move was accepted.
        boolean[] accept = {true};
        MoveGestureDetector move = new MoveGestureDetector(context, new MoveGestureDetector.MoveGestureListener() {
            @Override
            public boolean onMove(MoveGestureDetector detector) {
                // Copied into a new PointF so that later events cannot change the recorded value
                // through the detector's field.
                deltas.add(new PointF(detector.focusDelta.x, detector.focusDelta.y));
                return accept[0];
            }
        });

        move.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 1, 0, 10, 10));
        assertEquals(0, deltas.size());
        // Measured from the down at (10,10): (15−10, 30−10) = (5,20).
        move.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 1, 0, 15, 30));
        assertDelta(5, 20, deltas);
        move.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 1, 0, 12, 30));
        assertDelta(-3, 0, deltas);             // from the previous move, not from the down

        accept[0] = false;                      // a refused move keeps the old start
        move.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 1, 0, 14, 31));
        move.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 1, 0, 16, 32));
        // The move to (14,31) was reported as (2,1) and refused, so the start stayed at (12,30).
        // (16,32) − (12,30) = (4,2), and four deltas are recorded by now.
        assertDelta(4, 2, deltas);

        move.onTouchEvent(touch(MotionEvent.ACTION_UP, 1, 0, 16, 32));
        move.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 1, 0, 50, 50));
        assertEquals("no move after the finger lifted", 4, deltas.size());
    }

    @Test
    public void moveFollowsTheFirstFingerAndHandsOverWithoutAJumpWhenItLifts() {
        List<PointF> deltas = new ArrayList<>();
        MoveGestureDetector move = new MoveGestureDetector(context, new MoveGestureDetector.MoveGestureListener() {
            @Override
            public boolean onMove(MoveGestureDetector detector) {
                deltas.add(new PointF(detector.focusDelta.x, detector.focusDelta.y));
                return true;
            }
        });

        move.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 1, 0, 10, 10));
        // Finger id 1 goes down at index 1 while finger 0 stays at (10,10).
        move.onTouchEvent(touch(pointer(MotionEvent.ACTION_POINTER_DOWN, 1), 1, 0, 10, 10, 1, 100, 100));
        move.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 1, 0, 10, 10, 1, 150, 100));
        assertDelta(0, 0, deltas);              // the second finger alone does not move it
        move.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 1, 0, 20, 10, 1, 150, 100));
        // Finger 0 went from x 10 to 20 while finger 1 stayed at 150, so (10,0) comes from the
        // followed finger alone.
        assertDelta(10, 0, deltas);

        // the followed finger (id 0) lifts; finger 1, now at index 0, is followed from where it
        // was at the lift
        move.onTouchEvent(touch(pointer(MotionEvent.ACTION_POINTER_UP, 0), 1, 0, 20, 10, 1, 152, 101));
        move.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 1, 1, 155, 103));
        // (155,103) − (152,101), finger 1's place in the lift event, = (3,2).
        assertDelta(3, 2, deltas);

        // a finger that is not followed lifting changes nothing
        move.onTouchEvent(touch(pointer(MotionEvent.ACTION_POINTER_DOWN, 1), 1, 1, 155, 103, 2, 300, 300));
        // Index 1 here is finger id 2, which is not the followed finger.
        move.onTouchEvent(touch(pointer(MotionEvent.ACTION_POINTER_UP, 1), 1, 1, 155, 103, 2, 300, 300));
        move.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 1, 1, 150, 103));
        // Finger 1 went from x 155 to 150: (−5,0).
        assertDelta(-5, 0, deltas);
    }

    @Test
    public void rotationDeltaIsTheTurnOfTheLineBetweenTwoFingersInDegrees() {
        List<Float> turns = new ArrayList<>();
        RotateGestureDetector rotate = new RotateGestureDetector(context, new RotateGestureDetector.RotateGestureListener() {
            @Override
            public boolean onRotate(RotateGestureDetector detector) {
                turns.add(detector.getRotationDelta());
                return true;
            }
        });

        rotate.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 1, 0, 100, 100));
        rotate.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 1, 0, 150, 150));
        assertEquals("one finger does not turn", 0, turns.size());

        // The line from finger 0 at (100,100) to finger 1 at (200,100) points along +x.
        rotate.onTouchEvent(touch(pointer(MotionEvent.ACTION_POINTER_DOWN, 1), 1, 0, 100, 100, 1, 200, 100));
        // Finger 1 is now straight above finger 0. Screen y grows downward, so the line has turned
        // anticlockwise as seen.
        rotate.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 1, 0, 100, 100, 1, 100, 0));
        assertEquals("anticlockwise on screen is positive", 90f, last(turns), 0.01f);
        // Back along +x, a turn of −90 from the previous move.
        rotate.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 1, 0, 100, 100, 1, 200, 100));
        assertEquals("measured from the previous move", -90f, last(turns), 0.01f);

        // from 170 to -170 degrees is a 20 degree turn, not -340
        float dx = (float) (100 * Math.cos(Math.toRadians(170)));
        float dy = (float) (100 * Math.sin(Math.toRadians(170)));
        // Finger 1 sits 100 px away at 170° anticlockwise. dy is subtracted because screen y
        // points down.
        rotate.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 1, 0, 100, 100, 1, 100 + dx, 100 - dy));
        // Adding dy mirrors it to −170°, the same as 190°, which is 20° further anticlockwise.
        rotate.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 1, 0, 100, 100, 1, 100 + dx, 100 + dy));
        assertEquals(20f, last(turns), 0.01f);
        rotate.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 1, 0, 100, 100, 1, 100 + dx, 100 - dy));
        assertEquals(-20f, last(turns), 0.01f);

        // Five turns are recorded by now, one for each two-finger move since the second finger
        // went down.
        rotate.onTouchEvent(touch(pointer(MotionEvent.ACTION_POINTER_UP, 1), 1, 0, 100, 100, 1, 100 + dx, 100 - dy));
        rotate.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 1, 0, 120, 100));
        assertEquals("a lifted finger ends the turn", 5, turns.size());
    }

    @Test
    public void twoFingerGestureStartsOnlyAwayFromTheEdgeWithRoughlyLevelFingers() {
        // The cases below rely on this 12 px slop: x 5 is inside the left edge, x 315 is past 320
        // − 12 = 308, and y 462 and 465 are past 470 − 12 = 458.
        assertEquals(12f, ViewConfiguration.get(context).getScaledEdgeSlop(), 0f);
        Recorder r = new Recorder();
        ShoveGestureDetector twoFinger = new ShoveGestureDetector(context, r);

        // a finger inside the left edge slop: not started; the fingers leaving the edge start it
        twoFinger.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 1, 0, 5, 200));
        // Finger 0 at x 5 is inside the left slop, so there is no begin yet.
        twoFinger.onTouchEvent(touch(pointer(MotionEvent.ACTION_POINTER_DOWN, 1), 1, 0, 5, 200, 1, 100, 205));
        assertEquals(0, r.begins);
        // At x 20 finger 0 is clear. The pair is 5 px off over 80 px, about 3.6°, so the gesture
        // starts on this move.
        twoFinger.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 1, 0, 20, 200, 1, 100, 205));
        assertEquals(1, r.begins);
        // Finger 0 stays down from here on. Only finger 1 is added and lifted in the blocks below.
        twoFinger.onTouchEvent(touch(pointer(MotionEvent.ACTION_POINTER_UP, 1), 1, 0, 20, 200, 1, 100, 205));
        assertEquals(1, r.ends);

        // a finger inside the right or the bottom edge slop
        twoFinger.onTouchEvent(touch(pointer(MotionEvent.ACTION_POINTER_DOWN, 1), 1, 0, 100, 200, 1, 315, 205));
        twoFinger.onTouchEvent(touch(pointer(MotionEvent.ACTION_POINTER_UP, 1), 1, 0, 100, 200, 1, 315, 205));
        twoFinger.onTouchEvent(touch(pointer(MotionEvent.ACTION_POINTER_DOWN, 1), 1, 0, 100, 462, 1, 200, 465));
        twoFinger.onTouchEvent(touch(pointer(MotionEvent.ACTION_POINTER_UP, 1), 1, 0, 100, 462, 1, 200, 465));
        assertEquals(1, r.begins);

        // fingers more than 20 degrees off level, either way round, are sloppy
        twoFinger.onTouchEvent(touch(pointer(MotionEvent.ACTION_POINTER_DOWN, 1), 1, 0, 100, 200, 1, 200, 250));
        twoFinger.onTouchEvent(touch(pointer(MotionEvent.ACTION_POINTER_UP, 1), 1, 0, 100, 200, 1, 200, 250));
        twoFinger.onTouchEvent(touch(pointer(MotionEvent.ACTION_POINTER_DOWN, 1), 1, 0, 200, 200, 1, 100, 250));
        twoFinger.onTouchEvent(touch(pointer(MotionEvent.ACTION_POINTER_UP, 1), 1, 0, 200, 200, 1, 100, 250));
        assertEquals(1, r.begins);
        assertEquals(1, r.ends);

        // within 20 degrees of level, either way round: started at once
        twoFinger.onTouchEvent(touch(pointer(MotionEvent.ACTION_POINTER_DOWN, 1), 1, 0, 100, 200, 1, 200, 230));
        assertEquals(2, r.begins);
        twoFinger.onTouchEvent(touch(pointer(MotionEvent.ACTION_POINTER_UP, 1), 1, 0, 100, 200, 1, 200, 230));
        twoFinger.onTouchEvent(touch(pointer(MotionEvent.ACTION_POINTER_DOWN, 1), 1, 0, 200, 200, 1, 100, 230));
        assertEquals(3, r.begins);
        // These two ends are the first gesture and the one lifted just before. The third ends at
        // the lift that follows.
        assertEquals(2, r.ends);
        twoFinger.onTouchEvent(touch(pointer(MotionEvent.ACTION_POINTER_UP, 1), 1, 0, 200, 200, 1, 100, 230));

        // in a view 200 px down the screen each finger counts where it is on the screen: at
        // screen y 400 and 405 both are clear of the edges; at 440 and 465 the second is inside
        // the bottom slop
        twoFinger.onTouchEvent(inViewAt200(touch(pointer(MotionEvent.ACTION_POINTER_DOWN, 1), 1, 0, 100, 400, 1, 200, 405)));
        assertEquals(4, r.begins);
        twoFinger.onTouchEvent(inViewAt200(touch(pointer(MotionEvent.ACTION_POINTER_UP, 1), 1, 0, 100, 400, 1, 200, 405)));
        // In view coordinates these are y 240 and 265, both clear of the slop. Only the screen y
        // of 465 can keep the gesture from starting.
        twoFinger.onTouchEvent(inViewAt200(touch(pointer(MotionEvent.ACTION_POINTER_DOWN, 1), 1, 0, 100, 440, 1, 200, 465)));
        assertEquals(4, r.begins);
    }

    /** The event as a view whose top is at screen y 200 receives it: raw coordinates kept. */
    private static MotionEvent inViewAt200(MotionEvent onScreen) {
        // The same event object is changed and returned.
        onScreen.offsetLocation(0, -200);
        return onScreen;
    }

    @Test
    public void twoFingerMidpointTravelIsReportedOnlyAboveHalfAPixelAndWithFirmPressure() {
        Recorder r = new Recorder();
        ShoveGestureDetector twoFinger = new ShoveGestureDetector(context, r);
        // There is no ACTION_DOWN first. The pointer-down alone, 10 px off over 100 px (about
        // 5.7°), starts the gesture.
        twoFinger.onTouchEvent(touch(pointer(MotionEvent.ACTION_POINTER_DOWN, 1), 1, 0, 100, 200, 1, 200, 210));
        assertEquals(1, r.begins);

        // Mid y goes from 205 to 205.4.
        twoFinger.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 1, 0, 100, 200.4f, 1, 200, 210.4f));
        assertEquals("0.4 px is too little", 0, r.midYDeltas.size());
        // Counted from 205, not from the unreported 205.4, which would give 19.6.
        twoFinger.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 1, 0, 100, 220, 1, 200, 230));
        assertEquals(20f, last(r.midYDeltas), 0.001f);   // mid y 205 -> 225
        twoFinger.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 1, 0, 100, 210, 1, 200, 220));
        assertEquals(-10f, last(r.midYDeltas), 0.001f);  // from the last reported move

        // pressure at 0.6 of the start's: not reported, and the next delta counts from the
        // last reported move
        twoFinger.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 0.6f, 0, 100, 250, 1, 200, 260));
        // Still two deltas: the move to mid y 255 was dropped.
        assertEquals(2, r.midYDeltas.size());
        // 0.7 of the start's pressure passes. 245 − 215 = 30, counted from the last reported mid,
        // not from the dropped 255.
        twoFinger.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 0.7f, 0, 100, 240, 1, 200, 250));
        assertEquals(30f, last(r.midYDeltas), 0.001f);

        // This lift ends the gesture, and the one-finger move after it must add no delta.
        twoFinger.onTouchEvent(touch(pointer(MotionEvent.ACTION_POINTER_UP, 1), 1, 0, 100, 240, 1, 200, 250));
        assertEquals(1, r.ends);
        twoFinger.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 1, 0, 100, 300));
        assertEquals(3, r.midYDeltas.size());
    }

    // --- helpers ---

    private static class Recorder extends ShoveGestureDetector.SimpleTransformListener {
        int begins;
        int ends;
        final List<Float> midYDeltas = new ArrayList<>();

        @Override
        public boolean onTransformBegin(ShoveGestureDetector detector) {
            begins++;
            return true;
        }

        @Override
        public void onTransformEnd(ShoveGestureDetector detector) {
            ends++;
        }

        @Override
        public boolean onTransform(ShoveGestureDetector detector) {
            midYDeltas.add(detector.getMidYDelta());
            return true;
        }
    }

    /**
     * Puts the pointer index into the action's index bits, as the platform does for pointer down
     * and up. Index 0 leaves the action as it is.
     */
    private static int pointer(int action, int index) {
        return action | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    }

    /** A touch event; idXY holds (pointer id, x, y) for each finger down, all at one pressure. */
    private MotionEvent touch(int action, float pressure, float... idXY) {
        // Trailing values that do not make a full triple are dropped by the integer division.
        int n = idXY.length / 3;
        PointerProperties[] properties = new PointerProperties[n];
        PointerCoords[] coords = new PointerCoords[n];
        for (int i = 0; i < n; i++) {
            properties[i] = new PointerProperties();
            // Ids come in as floats and are truncated, so whole numbers must be passed.
            properties[i].id = (int) idXY[3 * i];
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new PointerCoords();
            coords[i].x = idXY[3 * i + 1];
            coords[i].y = idXY[3 * i + 2];
            coords[i].pressure = pressure;
            coords[i].size = 1;
        }
        time += 10;
        // Down time is 0 for every event. After the arrays: meta state 0, button state 0, x and y
        // precision 1, device id 0, edge flags 0, source 0, flags 0.
        return MotionEvent.obtain(0, time, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static void assertDelta(float x, float y, List<PointF> deltas) {
        // Checks only the newest delta. It throws IndexOutOfBoundsException if none was recorded.
        PointF d = deltas.get(deltas.size() - 1);
        assertEquals("dx", x, d.x, 0.001f);
        assertEquals("dy", y, d.y, 0.001f);
    }

    /**
     * Like assertDelta, this throws on an empty list.
     */
    private static float last(List<Float> values) {
        return values.get(values.size() - 1);
    }
}
