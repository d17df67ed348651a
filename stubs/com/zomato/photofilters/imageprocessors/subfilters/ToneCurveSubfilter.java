// Stand-in for the tone curve subfilter of Zomato's AndroidPhotoFilters library: not the real
// library, which no registry here serves.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

import com.zomato.photofilters.geometry.Point;
import com.zomato.photofilters.imageprocessors.Subfilter;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Tone curve: the rgb curve applies to all three channels, then the red, green and blue curves to
 * their own channel. A null curve changes nothing. Each curve runs smoothly through its points
 * (x, y in 0..255) without overshooting them, and is flat beyond the first and last point.
 */
public class ToneCurveSubfilter implements Subfilter {
    private final int[] rgbTable;
    private final int[] redTable;
    private final int[] greenTable;
    private final int[] blueTable;

    public ToneCurveSubfilter(Point[] rgb, Point[] red, Point[] green, Point[] blue) {
        rgbTable = table(rgb);
        redTable = table(red);
        greenTable = table(green);
        blueTable = table(blue);
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        int[] r = new int[256];
        int[] g = new int[256];
        int[] b = new int[256];
        for (int i = 0; i < 256; i++) {
            int level = rgbTable[i];
            r[i] = redTable[level];
            g[i] = greenTable[level];
            b[i] = blueTable[level];
        }
        return Pixels.applyTables(bitmap, r, g, b);
    }

    /**
     * A 256-entry lookup table for the curve through points (monotone cubic Hermite
     * interpolation). Null or no points give the identity.
     */
    private static int[] table(Point[] points) {
        int[] table = new int[256];
        if (points == null || points.length == 0) {
            for (int i = 0; i < 256; i++) {
                table[i] = i;
            }
            return table;
        }
        Point[] p = points.clone();
        Arrays.sort(p, Comparator.comparingDouble(point -> point.x));
        int n = p.length;
        // Slopes of the segments, then a tangent at each point that keeps each segment monotone.
        float[] delta = new float[Math.max(n - 1, 0)];
        for (int k = 0; k < n - 1; k++) {
            float dx = p[k + 1].x - p[k].x;
            delta[k] = dx == 0 ? 0 : (p[k + 1].y - p[k].y) / dx;
        }
        float[] m = new float[n];
        for (int k = 0; k < n; k++) {
            if (n == 1) {
                m[k] = 0;
            } else if (k == 0) {
                m[k] = delta[0];
            } else if (k == n - 1) {
                m[k] = delta[n - 2];
            } else if (delta[k - 1] * delta[k] <= 0) {
                m[k] = 0;
            } else {
                m[k] = (delta[k - 1] + delta[k]) / 2;
            }
        }
        for (int k = 0; k < n - 1; k++) {
            if (delta[k] == 0) {
                m[k] = 0;
                m[k + 1] = 0;
            } else {
                float a = m[k] / delta[k];
                float b = m[k + 1] / delta[k];
                float s = a * a + b * b;
                if (s > 9) {
                    float t = 3 / (float) Math.sqrt(s);
                    m[k] = t * a * delta[k];
                    m[k + 1] = t * b * delta[k];
                }
            }
        }
        int k = 0;
        for (int i = 0; i < 256; i++) {
            float y;
            if (i <= p[0].x) {
                y = p[0].y;
            } else if (i >= p[n - 1].x) {
                y = p[n - 1].y;
            } else {
                while (i > p[k + 1].x) {
                    k++;
                }
                float h = p[k + 1].x - p[k].x;
                float t = (i - p[k].x) / h;
                float t2 = t * t;
                float t3 = t2 * t;
                y = (2 * t3 - 3 * t2 + 1) * p[k].y + (t3 - 2 * t2 + t) * h * m[k]
                        + (-2 * t3 + 3 * t2) * p[k + 1].y + (t3 - t2) * h * m[k + 1];
            }
            table[i] = Pixels.clamp(y);
        }
        return table;
    }
}
