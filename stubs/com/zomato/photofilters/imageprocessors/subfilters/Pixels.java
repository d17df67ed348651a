// Part of the stand-in for the subfilters of Zomato's AndroidPhotoFilters library: not the real
// library. Reads a bitmap's pixels and builds the filtered copy, shared by the subfilters here.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

final class Pixels {

    private Pixels() {
    }

    /** The pixels of bitmap as ARGB ints, row by row. */
    static int[] read(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return pixels;
    }

    /** A new ARGB_8888 bitmap of the given size holding pixels. */
    static Bitmap write(int[] pixels, int width, int height) {
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    /** Applies one lookup table (256 entries) to each colour channel; alpha is kept. */
    static Bitmap applyTables(Bitmap bitmap, int[] red, int[] green, int[] blue) {
        int[] pixels = read(bitmap);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            pixels[i] = (c & 0xFF000000)
                    | (red[(c >> 16) & 0xFF] << 16)
                    | (green[(c >> 8) & 0xFF] << 8)
                    | blue[c & 0xFF];
        }
        return write(pixels, bitmap.getWidth(), bitmap.getHeight());
    }

    static int clamp(float value) {
        return value < 0 ? 0 : value > 255 ? 255 : Math.round(value);
    }
}
