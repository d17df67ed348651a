// Stand-in for the photo-filter library's filter type (called here under its short name b.e.a.b.a_2):
// not the real library. The filters in b.e.a.b.a work on the pixels in Java.
package b.e.a.b;

import android.graphics.Bitmap;

/**
 * One photo filter. a(bitmap) returns the filtered image, a new bitmap of the same size with the
 * same alpha; the bitmap given is left as it is.
 */
public interface a_2 {
    Bitmap a(Bitmap bitmap);
}
