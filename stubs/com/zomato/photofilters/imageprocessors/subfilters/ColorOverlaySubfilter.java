// Stand-in for the colour overlay subfilter of Zomato's AndroidPhotoFilters library: not the real
// library, which no registry here serves.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Subfilter;

/**
 * Colour overlay: blends one colour (channels 0..1) over every pixel; depth 0..255 is how much of
 * the colour shows (255 = the colour alone).
 */
public class ColorOverlaySubfilter implements Subfilter {
    private final int depth;
    private final float red;
    private final float green;
    private final float blue;

    public ColorOverlaySubfilter(int depth, float red, float green, float blue) {
        this.depth = depth;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        float t = depth / 255f;
        int[] r = new int[256];
        int[] g = new int[256];
        int[] b = new int[256];
        for (int i = 0; i < 256; i++) {
            r[i] = Pixels.clamp(i * (1 - t) + red * 255f * t);
            g[i] = Pixels.clamp(i * (1 - t) + green * 255f * t);
            b[i] = Pixels.clamp(i * (1 - t) + blue * 255f * t);
        }
        return Pixels.applyTables(bitmap, r, g, b);
    }
}
