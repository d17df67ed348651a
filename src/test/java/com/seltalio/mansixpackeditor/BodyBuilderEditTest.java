/*
 * Exercises the body-builder editor under Robolectric, which receives its photo and mode through
 * the ImageAssets static fields rather than through an intent. The tests tap views by id or reach
 * into the editor's public views and button arrays, then compare either the bitmaps those views
 * hold or captureView results. After each tap, looper time is advanced by a fixed amount. The done
 * test steps the clock to check that the next screen starts after 900 ms and by 1100 ms.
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
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import app.editor.ImageAssets;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The body-builder editor: suits, flips, tints, done, erase, the exit panel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BodyBuilderEditTest {

    private Body_Builder_Edit_Activity editor;

    @Before
    public void openEditor() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As MainActivity hands over the cropped photo: left half white, right half blue.
        Bitmap photo = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        // Columns 100 to 199 are painted blue one by one, so the two halves differ and a mirrored
        // image can be told from the original.
        for (int y = 0; y < 300; y++) {
            for (int x = 100; x < 200; x++) {
                photo.setPixel(x, y, Color.BLUE);
            }
        }
        // The activity is built without an intent, so these statics must be set first; they are
        // what it starts from.
        ImageAssets.sharedBitmap = photo;
        ImageAssets.selectedEditor = "BodyBuilderSuit";
        editor = Robolectric.buildActivity(Body_Builder_Edit_Activity.class).setup().get();
        // Gives 100 ms of looper time to work the editor posts while starting.
        idle(100);
    }

    @Test
    public void gridAndArrowsChangeTheSuitAndStopAtBothEnds() {
        // The suits are the drawables img_0 up to img_15; the arrows stop at both ends.
        assertSuit(0);
        pickFromGrid(5);
        assertSuit(5);
        // The arrows step one suit from the grid choice: 5 to 6, then back to 5 and 4.
        click(R.id.next);
        assertSuit(6);
        click(R.id.previous);
        click(R.id.previous);
        assertSuit(4);

        pickFromGrid(15);
        // Toasts are cleared first, so the text read back comes from this tap.
        ShadowToast.reset();
        click(R.id.next);
        assertEquals("No more images", ShadowToast.getTextOfLatestToast());
        assertSuit(15);

        pickFromGrid(0);
        ShadowToast.reset();
        click(R.id.previous);
        assertEquals("No more images", ShadowToast.getTextOfLatestToast());
        assertSuit(0);
    }

    @Test
    public void flipsMirrorThePhotoAndTheSuit() {
        // These are the bitmaps the views hold, so a flip must give its view a new, mirrored
        // bitmap for the checks below to pass.
        Bitmap photo = shown(editor.mainImageView);
        Bitmap suit = shown(editor.suitImageView);

        // face_flip mirrors only the photo and a second tap restores it exactly; body_flip does
        // the same for the suit alone.
        click(R.id.face_flip);
        assertMirrored(photo, shown(editor.mainImageView));
        assertTrue(suit.sameAs(shown(editor.suitImageView)));
        click(R.id.face_flip);
        assertTrue(photo.sameAs(shown(editor.mainImageView)));

        click(R.id.body_flip);
        assertMirrored(suit, shown(editor.suitImageView));
        assertTrue(photo.sameAs(shown(editor.mainImageView)));
        click(R.id.body_flip);
        assertTrue(suit.sameAs(shown(editor.suitImageView)));
    }

    @Test
    public void swatchesTintThePhotoOrTheSuit() {
        // Unlike the flip test, this test compares captureView results, because tinting does not
        // have to change the bitmaps the views hold.
        Bitmap suit = Body_Builder_Edit_Activity.captureView(editor.suitImageView);

        click(R.id.face_colour);
        assertEquals(View.VISIBLE, editor.colorScroll.getVisibility());
        editor.colorButtons[2].performClick(); // FFDFC4
        Bitmap tintedPhoto = Body_Builder_Edit_Activity.captureView(editor.mainImageView);
        // (10, 10) lies in the white left half, and multiplying 255 by any channel c gives 255 * c
        // / 255 = c, so the pixel takes exactly the swatch colour.
        assertEquals(0xFFFFDFC4, tintedPhoto.getPixel(10, 10)); // white multiplied by FFDFC4
        assertTrue(suit.sameAs(Body_Builder_Edit_Activity.captureView(editor.suitImageView)));

        // body_colour points the same swatches at the suit, and the photo keeps the tint it
        // already has.
        click(R.id.body_colour);
        editor.colorButtons[2].performClick();
        assertFalse(suit.sameAs(Body_Builder_Edit_Activity.captureView(editor.suitImageView)));
        assertTrue(tintedPhoto.sameAs(Body_Builder_Edit_Activity.captureView(editor.mainImageView)));
        editor.colorButtons[1].performClick(); // the plain swatch takes the tint off
        assertTrue(suit.sameAs(Body_Builder_Edit_Activity.captureView(editor.suitImageView)));
    }

    @Test
    public void doneSavesAPngAndOpensTheCategoryScreen() {
        editor.findViewById(R.id.done).performClick();
        // Nothing has been started after 900 ms; after another 200 ms the category screen has
        // been.
        idle(900);
        assertNull(shadowOf(editor).getNextStartedActivity());
        idle(200);
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(Common_Category_Activity.class.getName(), next.getComponent().getClassName());
        File saved = new File(next.getStringExtra("ImagePath"));
        // The file's name must end in .png, and it must decode as a bitmap.
        assertTrue(saved.getName().endsWith(".png"));
        assertNotNull(BitmapFactory.decodeFile(saved.getPath()));
        // Building the category screen from the same intent checks that it opens the saved file
        // without throwing.
        Robolectric.buildActivity(Common_Category_Activity.class, next).setup();
    }

    @Test
    public void doneThatCannotWriteSaysSoAndOpensNothing() throws Exception {
        // .temp is the folder name this editor's save is expected to use.
        FailedSave.assertSaidAndNothingOpened(editor, () -> editor.findViewById(R.id.done).performClick(), ".temp");
    }

    @Test
    public void eraseOpensTheEraseScreenWithPhotoAndSuitFiles() {
        editor.findViewById(R.id.edit).performClick();
        // After 1100 ms the erase screen has been started, with the photo under imagepath and the
        // suit under pathsuit as PNG paths.
        idle(1100);
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(Erase_Background_Activity.class.getName(), next.getComponent().getClassName());
        Bitmap photo = BitmapFactory.decodeFile(next.getStringExtra("imagepath"));
        Bitmap suit = BitmapFactory.decodeFile(next.getStringExtra("pathsuit"));
        // Both files must match the views' captures pixel for pixel.
        assertTrue(photo.sameAs(Body_Builder_Edit_Activity.captureView(editor.mainImageView)));
        assertTrue(suit.sameAs(Body_Builder_Edit_Activity.captureView(editor.suitImageView)));
        Erase_Background_Activity erase = Robolectric.buildActivity(Erase_Background_Activity.class, next).setup().get();
        idle(100);
        // The erase screen shows the suit where the editor showed it, over the photo's corner.
        Bitmap shown = Body_Builder_Edit_Activity.captureView(erase.suitImage);
        // The erase screen's suit view may be larger than the suit, so only its top-left crop, the
        // suit's size, is compared.
        assertTrue(suit.sameAs(Bitmap.createBitmap(shown, 0, 0, suit.getWidth(), suit.getHeight())));
    }

    @Test
    public void backShowsTheExitPanelNoHidesItYesLeaves() {
        View panel = editor.findViewById(R.id.exit_layout);
        // The panel starts hidden; Back shows it without finishing the editor.
        assertEquals(View.INVISIBLE, panel.getVisibility());
        editor.onBackPressed();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertFalse(editor.isFinishing());
        click(R.id.no);
        assertEquals(View.INVISIBLE, panel.getVisibility());
        click(R.id.back);
        assertEquals(View.VISIBLE, panel.getVisibility());
        click(R.id.yes);
        assertTrue(editor.isFinishing());
    }

    /**
     * Opens the grid, clicks suitButtons[suit] directly and checks that the grid closes again; no
     * looper time passes after that button's click.
     */
    private void pickFromGrid(int suit) {
        click(R.id.body_suit);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rel_grid).getVisibility());
        editor.suitButtons[suit].performClick();
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.rel_grid).getVisibility());
    }

    private void assertSuit(int n) {
        // getIdentifier finds the drawable by name, so suit n must be the resource img_n; it
        // returns 0 when no drawable has that name.
        int id = editor.getResources().getIdentifier("img_" + n, "drawable", editor.getPackageName());
        Bitmap expected = BitmapFactory.decodeResource(editor.getResources(), id);
        assertTrue("img_" + n, expected.sameAs(shown(editor.suitImageView)));
    }

    private static void assertMirrored(Bitmap original, Bitmap shown) {
        // The mirror must differ from the original before the pixels are compared, so an image
        // that no flip could change fails.
        assertFalse(original.sameAs(shown));
        int w = original.getWidth();
        // Every seventh pixel in each direction is sampled: pixel x of the mirror must equal pixel
        // w - 1 - x of the original, for example x = 0 against x = 199 in a 200-wide bitmap.
        for (int y = 0; y < original.getHeight(); y += 7) {
            for (int x = 0; x < w; x += 7) {
                assertEquals(original.getPixel(w - 1 - x, y), shown.getPixel(x, y));
            }
        }
    }

    private static Bitmap shown(ImageView view) {
        // The cast holds only while the view shows a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private void click(int id) {
        assertTrue(editor.findViewById(id).performClick());
        // After each tap, 300 ms of looper time lets work posted with a delay up to that run.
        idle(300);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }
}
