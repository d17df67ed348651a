// Stand-in for the curve point of Zomato's AndroidPhotoFilters library: not the real library, which
// no registry here serves.
package com.zomato.photofilters.geometry;

/**
 * A point of a tone curve: input level x maps to output level y, both 0..255.
 */
public class Point {
    public final float x;
    public final float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
