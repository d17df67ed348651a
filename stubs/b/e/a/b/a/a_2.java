// Stand-in for the photo-filter library's brightness filter (called here under its short name
// b.e.a.b.a.a_2): not the real library.
package b.e.a.b.a;

import android.graphics.Bitmap;

/**
 * Brightness: adds the given amount to each colour channel, clamped to 0..255.
 */
public class a_2 implements b.e.a.b.a_2 {
    private final int brightness;

    public a_2(int brightness) {
        this.brightness = brightness;
    }

    @Override
    public Bitmap a(Bitmap bitmap) {
        int[] table = new int[256];
        for (int i = 0; i < 256; i++) {
            table[i] = Pixels.clamp(i + brightness);
        }
        return Pixels.applyTables(bitmap, table, table, table);
    }
}
