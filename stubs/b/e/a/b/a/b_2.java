// Stand-in for the photo-filter library's colour overlay filter (called here under its short name
// b.e.a.b.a.b_2): not the real library.
package b.e.a.b.a;

import android.graphics.Bitmap;

/**
 * Colour overlay: blends one colour (channels 0..1) over every pixel; depth 0..255 is how much of
 * the colour shows (255 = the colour alone).
 */
public class b_2 implements b.e.a.b.a_2 {
    private final int depth;
    private final float red;
    private final float green;
    private final float blue;

    public b_2(int depth, float red, float green, float blue) {
        this.depth = depth;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    public Bitmap a(Bitmap bitmap) {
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
