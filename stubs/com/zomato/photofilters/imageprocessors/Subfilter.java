// Stand-in for the subfilter type of Zomato's AndroidPhotoFilters library: not the real library,
// which no registry here serves. The subfilters in its subfilters package work on the pixels in Java.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

/**
 * One photo filter. process(bitmap) returns the filtered image, a new bitmap of the same size with
 * the same alpha; the bitmap given is left as it is.
 */
public interface Subfilter {
    Bitmap process(Bitmap bitmap);
}
