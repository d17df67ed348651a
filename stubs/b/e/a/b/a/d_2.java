// Stand-in for the photo-filter library's saturation filter (called here under its short name
// b.e.a.b.a.d_2): not the real library.
package b.e.a.b.a;

import android.graphics.Bitmap;

/**
 * Saturation: moves each pixel away from (level > 1) or towards (level < 1) its own grey.
 * 1 leaves the image as is, 0 makes it grey.
 */
public class d_2 implements b.e.a.b.a_2 {
    private final float level;

    public d_2(float level) {
        this.level = level;
    }

    @Override
    public Bitmap a(Bitmap bitmap) {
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
