/*
 * Drives the six-pack editor activity under Robolectric with native graphics. It feeds the editor
 * a two-colour photo and checks what it draws, where it lets the overlay move and what it saves.
 * Every test opens the editor through editorScreen, which sets the static ImageAssets fields
 * before the activity is built. Input goes through click, drag and TwoFingers, and click idles the
 * main looper so posted work has run before any assert. Pixel checks map the centre of the overlay
 * art through the top view's image matrix and compare it with a copy of the art taken when it was
 * placed.
 */
package com.seltalio.mansixpackeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.editor.ImageAssets;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The six-pack editor (Image_selection_Activity) on the default Robolectric screen (320x470 px,
 * mdpi: the photo is fitted into 320x340). A 200x300 photo becomes 226x340.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SixPackEditorTest {

    /**
     * Storage is reported as mounted and both storage permissions are granted before each test, so
     * the editor's save path finds storage available and permissions held.
     */
    @Before
    public void phone() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void overlayIsPlacedMovedTintedFlippedBakedAndSaved() throws Exception {
        // A 200x300 photo is fitted to 226x340, so every coordinate below is on that fitted photo.
        Image_selection_Activity editor = openEditor(photo(200, 300));
        ImageView top = editor.findViewById(R.id.top);

        click(editor, R.id.biceps);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rel_grid).getVisibility());
        // Picking a thumbnail is expected to hide the grid and show the bottom bar, which holds
        // the colour, flip and done buttons used below.
        buttonsIn(editor.findViewById(R.id.scrollView_cat)).get(0).performClick();
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.rel_grid).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.bottom_linear).getVisibility());
        // The art is copied before any tint or flip, so later checks compare against the untouched
        // pixels.
        Bitmap art = copyOf(top);
        assertEquals(art.getPixel(100, 100), overlayPixelAtArtCentre(top));

        // Copied because the view's own matrix object can be changed in place by the drag.
        Matrix before = new Matrix(top.getImageMatrix());
        drag(top, 20, 10);
        assertEquals(translation(before)[0] + 20, translation(top.getImageMatrix())[0], 0.01f);
        assertEquals(translation(before)[1] + 10, translation(top.getImageMatrix())[1], 0.01f);

        // Two fingers moved 55 px up take 55 off the opacity; moved back down, they restore it.
        top.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 150, 0));
        // The second finger goes down 100 px to the right of the first; pointer() puts index 1
        // into the action bits.
        top.dispatchTouchEvent(TwoFingers.at(TwoFingers.pointer(MotionEvent.ACTION_POINTER_DOWN, 1), 100, 150, 200, 160));
        // Both fingers rise 55 px (150 to 95, 160 to 105), so the expected opacity is 255 - 55 =
        // 200.
        top.dispatchTouchEvent(TwoFingers.at(MotionEvent.ACTION_MOVE, 100, 95, 200, 105));
        assertEquals(200, top.getImageAlpha());
        // Back at their starting points, the opacity is expected to be 255 again, so it follows
        // the fingers' offset and does not add up across moves.
        top.dispatchTouchEvent(TwoFingers.at(MotionEvent.ACTION_MOVE, 100, 150, 200, 160));
        assertEquals(255, top.getImageAlpha());
        // Both fingers are lifted so the two-finger gesture ends before the next input.
        top.dispatchTouchEvent(TwoFingers.at(TwoFingers.pointer(MotionEvent.ACTION_POINTER_UP, 1), 100, 150, 200, 160));
        top.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 150, 0));

        click(editor, R.id.Colors);
        // findViewById(21) looks up a palette child by its numeric id, not by a resource name.
        editor.findViewById(R.id.Color_Scroll_skin).findViewById(21).performClick(); // tone 5C3836
        // The expected tint multiplies each channel by the tone's channel over 255; for example, a
        // channel of 200 against 128 gives 100.
        int tinted = multiply(art.getPixel(100, 100), 0xFF5C3836);
        assertColor(tinted, overlayPixelAtArtCentre(top));

        click(editor, R.id.flipview);
        Bitmap flipped = copyOf(top);
        boolean symmetric = true;
        for (int y = 0; y < art.getHeight(); y++) {
            for (int x = 0; x < art.getWidth(); x++) {
                // The drawable's bitmap is compared with the untinted copy, so the tint is
                // expected to be kept out of the bitmap's pixels while the flip is applied to
                // them.
                assertEquals(art.getPixel(art.getWidth() - 1 - x, y), flipped.getPixel(x, y));
                // Without this check, symmetric art would pass the mirror test even if nothing
                // were flipped.
                symmetric &= art.getPixel(x, y) == flipped.getPixel(x, y);
            }
        }
        assertFalse("the art must show the mirroring", symmetric);

        // The art centre is read before done, while the overlay still holds its matrix, so the
        // baked pixel is checked where the art sat.
        float[] centre = artCentre(top);
        click(editor, R.id.done);
        Bitmap baked = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.bottom)).getDrawable()).getBitmap();
        // View coordinates index the baked bitmap directly, so the overlay is expected to be baked
        // in the same coordinates as the photo view.
        assertColor(tinted, baked.getPixel((int) centre[0], (int) centre[1]));
        // (2, 2) lies in the blue top half of the photo and away from the art, so baking must
        // leave it unchanged.
        assertEquals(Color.BLUE, baked.getPixel(2, 2));
        // After done, the overlay is expected to draw nothing at the art centre (alpha 0).
        assertEquals(0, Color.alpha(overlayPixelAtArtCentre(top)));

        click(editor, R.id.save);
        // One second of idling lets the save's delayed work run and start the next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(Common_Category_Activity.class.getName(), next.getComponent().getClassName());
        File saved = new File(next.getStringExtra("ImagePath"));
        assertTrue(saved.isFile() && saved.getName().endsWith(".png"));
        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        assertNotNull(png);
        // k maps baked coordinates onto the saved PNG; with a 340 px high baked image and a 1000
        // px high PNG, k is about 2.94.
        float k = png.getHeight() / (float) baked.getHeight();
        assertColor(tinted, png.getPixel(Math.round(centre[0] * k), Math.round(centre[1] * k)));

        // The accessories screen is built from the same Intent to check that it loads the saved
        // path and a bitmap from it.
        Common_Category_Activity accessories =
                Robolectric.buildActivity(Common_Category_Activity.class, next).setup().get();
        assertEquals(saved.getPath(), accessories.imagePath);
        assertNotNull(accessories.currentBitmap);
    }

    @Test
    public void saveThatCannotWriteSaysSoAndOpensNothing() throws Exception {
        Image_selection_Activity editor = openEditor(photo(200, 300));
        // FailedSave is given the save click as the action and ".temp" as its last argument; it
        // holds the failure setup and the checks.
        FailedSave.assertSaidAndNothingOpened(editor, () -> click(editor, R.id.save), ".temp");
    }

    /** The colours button opens and closes the palette in every category. */
    @Test
    public void everyCategoryOpensItsGridAndItsPaletteOpensAndCloses() {
        Image_selection_Activity editor = openEditor(photo(200, 300));
        View palette = editor.findViewById(R.id.Color_Scroll_skin);
        int[] categories = {R.id.biceps, R.id.body_builder, R.id.body_builder1, R.id.chest};
        // Expected thumbnail counts, in the same order as the categories.
        int[] thumbnails = {34, 32, 15, 32};
        for (int c = 0; c < categories.length; c++) {
            // The entry name labels each failure with the category it came from.
            String name = editor.getResources().getResourceEntryName(categories[c]);
            click(editor, categories[c]);
            List<ImageButton> grid = buttonsIn(editor.findViewById(R.id.scrollView_cat));
            assertEquals(name, thumbnails[c], grid.size());
            for (ImageButton thumbnail : grid) {
                assertNotNull(name + " thumbnail " + thumbnail.getId(), thumbnail.getDrawable());
            }
            // The last thumbnail is picked so the end of each grid is exercised, not only its
            // first entry.
            grid.get(grid.size() - 1).performClick();
            assertNotNull(name, ((ImageView) editor.findViewById(R.id.top)).getDrawable());

            click(editor, R.id.Colors);
            assertEquals(name + " opens", View.VISIBLE, palette.getVisibility());
            // Each palette has 38 colour buttons, whatever the category.
            assertEquals(name, 38, buttonsIn(palette).size());
            click(editor, R.id.Colors);
            assertEquals(name + " closes", View.INVISIBLE, palette.getVisibility());
            click(editor, R.id.Colors);
            assertEquals(name + " reopens", View.VISIBLE, palette.getVisibility());

            // Cancel must also hide the palette and bring back the category bar, so the next loop
            // starts from the same state.
            click(editor, R.id.cancel);
            assertEquals(View.INVISIBLE, palette.getVisibility());
            assertEquals(View.VISIBLE, editor.findViewById(R.id.cat_linear).getVisibility());
        }
    }

    /** A drag stops at each edge, the other coordinate staying where it was. */
    @Test
    public void dragStopsAtEachEdgeOfThePhoto() {
        Image_selection_Activity editor = openEditor(photo(200, 300));
        ImageView top = placeOverlay(editor);
        // The overlay starts at the centre of the 226x340 photo: 113, 170.
        assertFocus(editor, 113, 170);

        // Each drag starts at (100, 100), so only dx and dy matter; 500 px overshoots every edge.
        drag(top, 500, 0);
        assertFocus(editor, 226, 170);   // right edge: imageWidth
        drag(top, 0, 500);
        assertFocus(editor, 226, 340);   // bottom edge: imageHeight
        drag(top, -500, 0);
        // The left bound is -90, not 0, so the focus may go further past the left edge than past
        // the right one.
        assertFocus(editor, -90, 340);   // left bound
        // 203 px brings x from -90 back to 113, so the top-edge check starts mid-width.
        drag(top, 203, 0);
        drag(top, 0, -500);
        assertFocus(editor, 113, 0);     // top edge
    }

    @Test
    public void backShowsTheExitPanelNoHidesItYesLeaves() {
        ActivityController<Image_selection_Activity> screen = editorScreen(photo(200, 300));
        Image_selection_Activity editor = screen.get();
        // The art is kept to compare it with what a second editor draws after this one is gone.
        Bitmap art = copyOf(placeOverlay(editor));
        View panel = editor.findViewById(R.id.exit_layout);
        assertEquals(View.INVISIBLE, panel.getVisibility());

        // Back is expected to open the panel rather than leave at once.
        editor.onBackPressed();
        assertEquals(View.VISIBLE, panel.getVisibility());
        click(editor, R.id.no);
        assertEquals(View.INVISIBLE, panel.getVisibility());
        assertFalse(editor.isFinishing());

        // The on-screen back button must open the same panel as the system back.
        click(editor, R.id.back);
        assertEquals(View.VISIBLE, panel.getVisibility());
        click(editor, R.id.yes);
        assertTrue(editor.isFinishing());

        // Opened again after leaving, the editor can pick and draw the same art.
        screen.destroy();
        ImageView top = placeOverlay(openEditor(photo(200, 300)));
        assertEquals(art.getPixel(100, 100), overlayPixelAtArtCentre(top));
    }

    /**
     * The photo is fitted into the screen (320 x 470-130 px) keeping its shape, and saved with
     * 1000 px on one side unless the capture is already at least 1000 px wide.
     */
    @Test
    public void photoIsFittedToTheScreenAndSavedAtAThousandPixels() {
        // portrait: the height limits; saved 1000 high
        assertSizes(photo(200, 300), 226, 340, 665, 1000);
        // landscape: the width limits; saved 1000 wide
        assertSizes(photo(300, 200), 320, 213, 1000, 666);
        // a photo of the screen's size stays as it is
        assertSizes(photo(320, 340), 320, 340, 941, 1000);
        // on a 1200x1600 px screen (xhdpi: 260 px off the height) the capture is 1200 wide and
        // keeps its size
        RuntimeEnvironment.setQualifiers("w600dp-h800dp-xhdpi");
        // The fitted height of 800 lies within 1600 - 260 = 1340, so the width is the limit here.
        assertSizes(photo(300, 200), 1200, 800, 1200, 800);
    }

    @Test
    public void flipBitmapMirrorsVerticallyForOneHorizontallyForTwoAndElseGivesNull() {
        Bitmap b = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 6; i++) {
            // Each of the six pixels gets its own colour, so any pixel in the wrong place fails;
            // for example, i = 4 sets (1, 1) to rgb(160, 95, 28).
            b.setPixel(i % 3, i / 3, Color.rgb(40 * i, 255 - 40 * i, 7 * i));
        }
        Bitmap vertical = Image_selection_Activity.flipBitmap(b, 1);
        Bitmap horizontal = Image_selection_Activity.flipBitmap(b, 2);
        for (int y = 0; y < 2; y++) {
            for (int x = 0; x < 3; x++) {
                assertEquals(b.getPixel(x, 1 - y), vertical.getPixel(x, y));
                assertEquals(b.getPixel(2 - x, y), horizontal.getPixel(x, y));
            }
        }
        // Modes other than 1 and 2 are expected to give null rather than a copy.
        assertNull(Image_selection_Activity.flipBitmap(b, 0));
        assertNull(Image_selection_Activity.flipBitmap(b, 3));
    }

    // --- helpers ---

    /** Opens the editor as MainActivity does after a crop: shared photo, chosen editor, Intent. */
    private static Image_selection_Activity openEditor(Bitmap photo) {
        return editorScreen(photo).get();
    }

    private static ActivityController<Image_selection_Activity> editorScreen(Bitmap photo) {
        // Both static fields are set before setup, so they are in place when the activity is
        // created.
        ImageAssets.sharedBitmap = photo;
        ImageAssets.selectedEditor = "SixPackEditor";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Image_selection_Activity.class);
        return Robolectric.buildActivity(Image_selection_Activity.class, intent).setup();
    }

    /** Top half blue, bottom half green. */
    private static Bitmap photo(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        Paint green = new Paint();
        green.setColor(Color.GREEN);
        // Green fills rows from h/2 down, so the top half stays blue.
        new Canvas(b).drawRect(0, h / 2f, w, h, green);
        return b;
    }

    private static ImageView placeOverlay(Image_selection_Activity editor) {
        click(editor, R.id.chest);
        buttonsIn(editor.findViewById(R.id.scrollView_cat)).get(0).performClick();
        return editor.findViewById(R.id.top);
    }

    private static void click(Image_selection_Activity editor, int id) {
        // performClick returns true only when a click listener is attached, so a button with no
        // handler fails here.
        assertTrue(editor.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects the ImageButtons depth-first in layout order, so index 0 is the first thumbnail
     * shown.
     */
    private static List<ImageButton> buttonsIn(View view) {
        List<ImageButton> found = new ArrayList<>();
        if (view instanceof ImageButton) {
            found.add((ImageButton) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(buttonsIn(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** One finger down, moved by (dx, dy), up: through the top image's touch listener. */
    private static void drag(ImageView top, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        // All three events share one down time, so the listener sees them as a single gesture.
        top.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        top.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy, 0));
        top.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
    }

    private static void assertFocus(Image_selection_Activity editor, float x, float y) {
        // Reads the editor's focusX and focusY fields directly; 0.01 allows for float rounding.
        assertEquals("focusX", x, editor.focusX, 0.01f);
        assertEquals("focusY", y, editor.focusY, 0.01f);
    }

    private static float[] translation(Matrix m) {
        float[] v = new float[9];
        m.getValues(v);
        // Only the translation entries are returned; scale is not checked.
        return new float[] {v[Matrix.MTRANS_X], v[Matrix.MTRANS_Y]};
    }

    private static Bitmap copyOf(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
    }

    /** Where the centre of the 200x200 art is drawn in the view. */
    private static float[] artCentre(ImageView top) {
        // Maps the art's centre point through the view's current matrix, so it follows drags and
        // flips.
        float[] p = {100, 100};
        top.getImageMatrix().mapPoints(p);
        return p;
    }

    private static int overlayPixelAtArtCentre(ImageView top) {
        // Drawing the view, rather than reading its bitmap, includes what the view applies while
        // drawing, such as image alpha and colour filter.
        Bitmap shot = Bitmap.createBitmap(top.getWidth(), top.getHeight(), Bitmap.Config.ARGB_8888);
        top.draw(new Canvas(shot));
        float[] p = artCentre(top);
        // The casts truncate the mapped point to the pixel it falls in.
        return shot.getPixel((int) p[0], (int) p[1]);
    }

    private static int multiply(int a, int b) {
        // Integer division rounds down, which is why assertColor allows a small error.
        return Color.rgb(Color.red(a) * Color.red(b) / 255, Color.green(a) * Color.green(b) / 255,
                Color.blue(a) * Color.blue(b) / 255);
    }

    private static void assertColor(int expected, int actual) {
        String msg = Integer.toHexString(expected) + " vs " + Integer.toHexString(actual);
        // Alpha must be fully opaque; each colour channel may differ by up to 3.
        assertEquals(msg, 255, Color.alpha(actual));
        assertEquals(msg, Color.red(expected), Color.red(actual), 3);
        assertEquals(msg, Color.green(expected), Color.green(actual), 3);
        assertEquals(msg, Color.blue(expected), Color.blue(actual), 3);
    }

    private void assertSizes(Bitmap photo, int fitW, int fitH, int savedW, int savedH) {
        Image_selection_Activity editor = openEditor(photo);
        Bitmap fitted = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.bottom)).getDrawable()).getBitmap();
        String msg = photo.getWidth() + "x" + photo.getHeight();
        assertEquals(msg, fitW, fitted.getWidth());
        assertEquals(msg, fitH, fitted.getHeight());
        // The root layout is expected to be exactly as wide as the fitted photo.
        assertEquals(msg, fitW, editor.findViewById(R.id.rootRelative).getWidth());
        click(editor, R.id.save);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The saved PNG is read from the path handed to the next activity.
        Bitmap png = BitmapFactory.decodeFile(shadowOf(editor).getNextStartedActivity().getStringExtra("ImagePath"));
        assertEquals(msg, savedW, png.getWidth());
        assertEquals(msg, savedH, png.getHeight());
    }
}
