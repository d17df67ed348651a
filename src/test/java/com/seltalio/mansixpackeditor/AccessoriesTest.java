/*
 * Drives the accessories screen under Robolectric with native graphics, starting it on a generated
 * PNG passed as the ImagePath extra and comparing off-screen renders of the photo area. The main
 * test walks five categories: it checks each thumbnail count, places art, toggles the palette, and
 * cancels or finishes with done. It then saves and follows the started intent into the effects
 * screen, and finally reopens the accessories screen. Every tap idles the main looper so posted
 * work has run before the next assertion.
 */
package com.seltalio.mansixpackeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.editor.ImageAssets;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/** The accessories editor (Common_Category_Activity). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccessoriesTest {

    /**
     * Kept so the main test can destroy this screen and build a new one from the same intent.
     */
    private ActivityController<Common_Category_Activity> screen;
    private Common_Category_Activity activity;

    @Before
    public void openEditor() throws Exception {
        // The screen reads its photo from external storage and saves there, so the shadowed
        // storage is mounted and both permissions are granted before it is built.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A 200x300 photo (red top half, blue bottom half) in a PNG, as the editors hand theirs on.
        Bitmap photo = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        Canvas canvas = new Canvas(photo);
        // drawColor fills only the current clip, so the blue covers rows 150 to 299 over the red
        // fill.
        canvas.clipRect(0, 150, 200, 300);
        canvas.drawColor(Color.BLUE);
        File file = new File(Environment.getExternalStorageDirectory(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument, so the screen decodes exactly
            // these pixels.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Common_Category_Activity.class)
                .putExtra("ImagePath", file.getAbsolutePath());
        // setup() runs the activity through create, start and resume and makes it visible, so
        // views are laid out and snapshot() has sizes to render.
        screen = Robolectric.buildActivity(Common_Category_Activity.class, intent).setup();
        activity = screen.get();
    }

    @Test
    public void categoriesThumbnailSwatchDoneAndSave() throws Exception {
        // Parallel arrays: items[c] is the number of thumbnails the grid of categories[c] must
        // hold.
        int[] categories = {R.id.hair_style, R.id.mustach, R.id.glasses, R.id.ear_rings, R.id.tatoos};
        int[] items = {65, 38, 33, 22, 25};
        // baked receives the moustache result, the only category taken through done; photo is the
        // first render, which the reopened screen is compared against at the end.
        Bitmap photo = snapshot(), baked = null; // the photo as fitted to the screen
        for (int c = 0; c < categories.length; c++) {
            Bitmap before = snapshot();
            click(categories[c]);
            assertEquals(View.VISIBLE, view(R.id.rel_grid).getVisibility());
            // The scroll view's first child is the grid, whose children are rows whose children
            // are image buttons.
            ViewGroup grid = (ViewGroup) ((ViewGroup) view(R.id.scrollView_cat)).getChildAt(0);
            int thumbnails = 0;
            // Cells are counted across every row instead of rows times a width, so a short last
            // row still adds up.
            for (int row = 0; row < grid.getChildCount(); row++) {
                ViewGroup cells = (ViewGroup) grid.getChildAt(row);
                for (int i = 0; i < cells.getChildCount(); i++) {
                    assertNotNull(((ImageButton) cells.getChildAt(i)).getDrawable());
                    thumbnails++;
                }
            }
            // The count is compared only after every row has been checked for a loaded thumbnail.
            assertEquals(items[c], thumbnails);

            ((ViewGroup) grid.getChildAt(0)).getChildAt(1).performClick();
            // The thumbnail tap above goes straight to the button rather than through click(), so
            // the looper is idled here by hand.
            idle();
            // Picking closes the grid and shows bottom_linear for the placed art.
            assertEquals(View.INVISIBLE, view(R.id.rel_grid).getVisibility());
            assertEquals(View.VISIBLE, view(R.id.bottom_linear).getVisibility());
            Bitmap withArt = snapshot();
            assertFalse("the art shows over the photo", withArt.sameAs(before));

            // Only the hair and moustache overlays have a palette; the Colors button opens and closes it.
            boolean palette = categories[c] == R.id.hair_style || categories[c] == R.id.mustach;
            click(R.id.Colors);
            assertEquals(palette ? View.VISIBLE : View.INVISIBLE, view(R.id.Color_Scroll).getVisibility());
            click(R.id.Colors);
            assertEquals(View.INVISIBLE, view(R.id.Color_Scroll).getVisibility());
            // Every category but the moustache is cancelled, and the render must come back exactly
            // as before, so each later category starts from the same picture.
            if (categories[c] != R.id.mustach) {
                click(R.id.cancel);
                assertTrue("cancel drops the art", snapshot().sameAs(before));
                assertEquals(View.VISIBLE, view(R.id.cat_linear).getVisibility());
                continue;
            }
            // The second Colors tap closed the palette, so it is opened again before the swatch is
            // chosen.
            click(R.id.Colors);
            click(R.id.color13);
            Bitmap tinted = snapshot();
            assertFalse("the swatch tints the art", tinted.sameAs(withArt));
            click(R.id.done);
            // sameAs also needs equal sizes, so the bottom view's bitmap after done must be as
            // large as the rootRelative render as well as match its pixels.
            baked = ((BitmapDrawable) ((ImageView) view(R.id.bottom)).getDrawable()).getBitmap();
            assertTrue("done bakes the tinted art into the photo", baked.sameAs(tinted));
            assertTrue(snapshot().sameAs(tinted));
            assertEquals(View.VISIBLE, view(R.id.cat_linear).getVisibility());
        }

        // At this point the picture carries only the baked moustache, since every other category
        // was cancelled.
        click(R.id.save);
        // The save is given a full second of looper time before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Effects_Activity.class.getName(), next.getComponent().getClassName());
        File saved = new File(next.getStringExtra("ImagePath"));
        assertTrue(saved.isFile());
        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        // The save is 1000 px high with the width kept in proportion, round(1000 * w / h); for
        // example a 320x480 render would give a width of 667.
        assertEquals(1000, png.getHeight());
        int w = photo.getWidth(), h = photo.getHeight();
        assertEquals(Math.round(1000f * w / h), png.getWidth());
        // Scaling back to the render's size makes a pixel-wise comparison with baked possible; the
        // 0.5 tolerance allows for resampling while staying well under the difference the art
        // makes.
        Bitmap shrunk = Bitmap.createScaledBitmap(png, w, h, true);
        // Shrunk back, the save matches the baked photo (the art alone moves it ~3 levels from the photo).
        assertEquals("the save holds the baked art", 0, distance(shrunk, baked), 0.5);

        // The effects screen is built after this static is set, with the intent the save started.
        ImageAssets.selectedEditor = "SixPackEditor"; // as the main screen's Six Pack Editor sets it
        Effects_Activity effects = Robolectric.buildActivity(Effects_Activity.class, next).setup().get();
        ImageView effectsImage = (ImageView) effects.findViewById(R.id.imageView1);
        assertNotNull(((BitmapDrawable) effectsImage.getDrawable()).getBitmap());

        // Left and opened again, the screen can pick and draw the same tattoo.
        screen.destroy();
        // The first screen is destroyed before a second is built from its intent, so the tattoo
        // must still load and draw in a fresh screen.
        activity = Robolectric.buildActivity(Common_Category_Activity.class, activity.getIntent()).setup().get();
        click(R.id.tatoos);
        ViewGroup grid = (ViewGroup) ((ViewGroup) view(R.id.scrollView_cat)).getChildAt(0);
        ((ViewGroup) grid.getChildAt(0)).getChildAt(1).performClick();
        // Compared against the first render, since both screens fit the same photo into the same
        // layout.
        assertFalse(snapshot().sameAs(photo));
    }

    @Test
    public void saveThatCannotWriteSaysSoAndOpensNothing() throws Exception {
        // Hands FailedSave the screen, the save tap to run, and .temp as the folder name for this
        // screen's save.
        FailedSave.assertSaidAndNothingOpened(activity, () -> click(R.id.save), ".temp");
    }

    @Test
    public void backShowsExitPanelNoHidesItYesLeaves() {
        click(R.id.glasses);
        // With the glasses grid open, the first Back only closes the grid; a second Back is needed
        // for the exit panel.
        activity.onBackPressed();
        assertEquals("Back first closes an open grid", View.INVISIBLE, view(R.id.rel_grid).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.exit_layout).getVisibility());
        activity.onBackPressed();
        assertEquals(View.VISIBLE, view(R.id.exit_layout).getVisibility());
        click(R.id.no);
        assertEquals(View.INVISIBLE, view(R.id.exit_layout).getVisibility());
        assertFalse(activity.isFinishing());
        // The on-screen back button raises the same exit panel as the system Back.
        click(R.id.back);
        assertEquals(View.VISIBLE, view(R.id.exit_layout).getVisibility());
        click(R.id.yes);
        assertTrue(activity.isFinishing());
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private void click(int id) {
        // performClick returns true only if a click listener ran, so a view without one fails
        // here; the idle then runs anything the listener posted.
        assertTrue(view(id).performClick());
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Mean difference per colour channel. */
    private static double distance(Bitmap a, Bitmap b) {
        // A long holds the sum: each pixel can add up to 3 * 255.
        long sum = 0;
        for (int y = 0; y < a.getHeight(); y++) {
            for (int x = 0; x < a.getWidth(); x++) {
                int p = a.getPixel(x, y), q = b.getPixel(x, y);
                sum += Math.abs(Color.red(p) - Color.red(q)) + Math.abs(Color.green(p) - Color.green(q))
                        + Math.abs(Color.blue(p) - Color.blue(q));
            }
        }
        // Dividing by three channels per pixel gives the mean per channel; for example 10 pixels
        // with one off by 30 in red alone gives 30 / 30 = 1.0. b must be at least as large as a,
        // or getPixel throws.
        return sum / (3.0 * a.getWidth() * a.getHeight());
    }

    /** The photo area as it shows on screen. */
    private Bitmap snapshot() {
        // Renders rootRelative at its laid-out size, so two snapshots can be compared with sameAs
        // only while that size stays the same.
        View root = view(R.id.rootRelative);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }
}
