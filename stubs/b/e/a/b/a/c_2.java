// Stand-in for the photo-filter library's contrast filter (called here under its short name
// b.e.a.b.a.c_2): not the real library.
package b.e.a.b.a;

import android.graphics.Bitmap;

/**
 * Contrast around mid-grey: 1 leaves the image as is, 1.2 spreads the levels 20% further apart.
 */
public class c_2 implements b.e.a.b.a_2 {
    private final float contrast;

    public c_2(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public Bitmap a(Bitmap bitmap) {
        int[] table = new int[256];
        for (int i = 0; i < 256; i++) {
            table[i] = Pixels.clamp((i - 127.5f) * contrast + 127.5f);
        }
        return Pixels.applyTables(bitmap, table, table, table);
    }
}
