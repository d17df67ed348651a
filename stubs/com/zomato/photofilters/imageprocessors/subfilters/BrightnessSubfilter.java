// Stand-in for the brightness subfilter of Zomato's AndroidPhotoFilters library: not the real
// library, which no registry here serves.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Subfilter;

/**
 * Brightness: adds the given amount to each colour channel, clamped to 0..255.
 */
public class BrightnessSubfilter implements Subfilter {
    private final int brightness;

    public BrightnessSubfilter(int brightness) {
        this.brightness = brightness;
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        int[] table = new int[256];
        for (int i = 0; i < 256; i++) {
            table[i] = Pixels.clamp(i + brightness);
        }
        return Pixels.applyTables(bitmap, table, table, table);
    }
}
