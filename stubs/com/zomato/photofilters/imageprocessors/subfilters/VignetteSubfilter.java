// Stand-in for the vignette subfilter of Zomato's AndroidPhotoFilters library: not the real
// library, which no registry here serves.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.content.Context;
import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Subfilter;

/**
 * Vignette: darkens each pixel by its distance from the centre, so the centre keeps its colours and
 * the corners are darkened most; alpha 0..255 is the strength (255 = black corners).
 */
public class VignetteSubfilter implements Subfilter {
    private final float strength;

    /**
     * The context is unused here, while the real subfilter loads its vignette image through it.
     */
    public VignetteSubfilter(Context context, int alpha) {
        strength = alpha / 255f;
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = Pixels.read(bitmap);
        float cx = (width - 1) / 2f;
        float cy = (height - 1) / 2f;
        float maxSq = cx * cx + cy * cy;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float dx = x - cx;
                float dy = y - cy;
                // 0 at the centre, 1 at the corners; squared so the darkening gathers at the edges.
                float d = maxSq == 0 ? 0 : (dx * dx + dy * dy) / maxSq;
                float keep = 1 - strength * d;
                int i = y * width + x;
                int c = pixels[i];
                pixels[i] = (c & 0xFF000000)
                        | (Pixels.clamp(((c >> 16) & 0xFF) * keep) << 16)
                        | (Pixels.clamp(((c >> 8) & 0xFF) * keep) << 8)
                        | Pixels.clamp((c & 0xFF) * keep);
            }
        }
        return Pixels.write(pixels, width, height);
    }
}
