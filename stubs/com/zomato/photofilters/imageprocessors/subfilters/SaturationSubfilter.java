// Stand-in for the saturation subfilter of Zomato's AndroidPhotoFilters library: not the real
// library, which no registry here serves.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Subfilter;

/**
 * Saturation: moves each pixel away from (level > 1) or towards (level < 1) its own grey.
 * 1 leaves the image as is, 0 makes it grey.
 */
public class SaturationSubfilter implements Subfilter {
    private final float level;

    public SaturationSubfilter(float level) {
        this.level = level;
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        int[] pixels = Pixels.read(bitmap);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int r = (c >> 16) & 0xFF;
            int g = (c >> 8) & 0xFF;
            int b = c & 0xFF;
            float grey = 0.299f * r + 0.587f * g + 0.114f * b;
            pixels[i] = (c & 0xFF000000)
                    | (Pixels.clamp(grey + (r - grey) * level) << 16)
                    | (Pixels.clamp(grey + (g - grey) * level) << 8)
                    | Pixels.clamp(grey + (b - grey) * level);
        }
        return Pixels.write(pixels, bitmap.getWidth(), bitmap.getHeight());
    }
}
