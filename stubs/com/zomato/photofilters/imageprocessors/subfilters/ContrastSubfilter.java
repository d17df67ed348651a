// Stand-in for the contrast subfilter of Zomato's AndroidPhotoFilters library: not the real
// library, which no registry here serves.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Subfilter;

/**
 * Contrast around mid-grey: 1 leaves the image as is, 1.2 spreads the levels 20% further apart.
 */
public class ContrastSubfilter implements Subfilter {
    private final float contrast;

    public ContrastSubfilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        int[] table = new int[256];
        for (int i = 0; i < 256; i++) {
            table[i] = Pixels.clamp((i - 127.5f) * contrast + 127.5f);
        }
        return Pixels.applyTables(bitmap, table, table, table);
    }
}
