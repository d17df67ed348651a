package com.seltalio.mansixpackeditor;

import android.os.SystemClock;
import android.view.MotionEvent;

/** Touch events of two fingers pressing firmly, for the pinch and two-finger gestures. */
final class TwoFingers {

    /**
     * Puts the finger's index into the action's pointer-index bits, which ACTION_POINTER_DOWN and
     * ACTION_POINTER_UP need. Index 1 gives action | 0x100.
     */
    static int pointer(int action, int index) {
        return action | index << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }

    /** The fingers, with ids 0 and 1, at (x0, y0) and (x1, y1). */
    static MotionEvent at(int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = i == 0 ? x0 : x1;
            at[i].y = i == 0 ? y0 : y1;
            at[i].pressure = 1;
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant. The count of 2 must match both arrays.
        return MotionEvent.obtain(now, now, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
