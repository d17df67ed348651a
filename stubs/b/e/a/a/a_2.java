// Stand-in for the photo-filter library's curve point (called here under its short name b.e.a.a.a_2):
// not the real library.
package b.e.a.a;

/**
 * A point of a tone curve: input level x maps to output level y, both 0..255.
 */
public class a_2 {
    public final float x;
    public final float y;

    public a_2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
