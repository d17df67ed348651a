/*
 * Drives the erase screen with photo and suit PNGs from the cache directory, sending synthetic
 * touches straight to its EraserView. The tests then check that view's bitmap, its matrix, renders
 * of it, and the files a save writes. touch() builds single-finger events and TwoFingers builds
 * two-finger ones. Each click idles 50 ms of looper time, and saves are timed like the editors'
 * saves, not before 900 ms and by 1100 ms. The undo test also uses the snapshot files auto erase
 * leaves in a Temp folder on external storage.
 */
package com.seltalio.mansixpackeditor;

import static org.junit.Assert.assertEquals;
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import app.editor.EraserView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The erase screen as the body-builder editor opens it: a manual stroke with undo/redo, auto
 * erase, save; the transparency toggle; and the EraserView rules they rest on (replaceColorRange,
 * undo/redo bounds in auto-erase mode).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraseBackgroundTest {

    /**
     * RED and NEAR_RED differ by 12 in each channel, close enough that one auto-erase tap clears
     * both; GREEN is far from either.
     */
    private static final int RED = Color.rgb(200, 40, 40);
    private static final int NEAR_RED = Color.rgb(212, 52, 28);
    private static final int GREEN = Color.rgb(40, 200, 40);

    private Erase_Background_Activity screen;
    /**
     * The screen's eraseView, fed touches directly and read for its bitmap, matrix and undo
     * indices.
     */
    private EraserView eraser;

    @Before
    public void openScreen() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A fresh process starts with the class's own mode flags.
        Erase_Background_Activity.drawMode = true;
        // The drawMode, eraseMode and zoomMode statics are set here before the screen is built,
        // because they are class statics.
        Erase_Background_Activity.eraseMode = true;
        Erase_Background_Activity.zoomMode = false;
        // The photo: top third red, a near red band, green below; the suit: plain grey.
        Bitmap photo = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(GREEN);
        // fill paints rows fromY up to toY: red in 0 to 99, near red in 100 to 119, and green left
        // in 120 to 299.
        fill(photo, 0, 100, RED);
        fill(photo, 100, 120, NEAR_RED);
        Bitmap suit = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        suit.eraseColor(Color.GRAY);
        // The cache directory already exists and needs no storage permission, so the PNGs go there
        // without mkdirs.
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File photoFile = png(photo, new File(dir, "photo.png"));
        // As Body_Builder_Edit_Activity.launchEraseActivity sends it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Erase_Background_Activity.class);
        intent.putExtra("imagepath", photoFile.getAbsolutePath());
        intent.putExtra("pathsuit", png(suit, new File(dir, "suit.png")).getAbsolutePath());
        // image_Uri points at the same photo file as imagepath.
        intent.putExtra("image_Uri", Uri.fromFile(photoFile).toString());
        screen = Robolectric.buildActivity(Erase_Background_Activity.class, intent).setup().get();
        idle(100);
        // Taken after the idle, once setup has run.
        eraser = screen.eraseView;
    }

    @Test
    public void manualStrokeErasesAndUndoRedoTakeItBackAndForth() {
        click(R.id.zoom); // "Erase": manual erase mode
        assertEquals(RED, drawn().getPixel(40, 50));
        // The brush sits 100 px above the finger: a stroke along y = 150 erases along y = 50.
        touch(MotionEvent.ACTION_DOWN, 20, 150);
        // The stroke runs from x 20 to 180, so every sampled point from 40 to 140 lies well inside
        // it.
        touch(MotionEvent.ACTION_MOVE, 100, 150);
        touch(MotionEvent.ACTION_MOVE, 180, 150);
        touch(MotionEvent.ACTION_UP, 180, 150);
        assertErased(drawn());

        // One undo takes back the whole three-point stroke.
        click(R.id.undo);
        Bitmap undone = drawn();
        for (int x = 40; x <= 140; x += 20) { // the brush cursor rests at (180, 50)
            assertEquals(RED, undone.getPixel(x, 50));
        }
        click(R.id.redo);
        assertErased(drawn());

        // With Smoothness moved up, the next stroke (along y = 150) has a wider soft edge.
        ((SeekBar) screen.findViewById(R.id.smoothseek)).setProgress(40);
        // The stroke along y 250 erases along y 150; with Smoothness at 40 its count of
        // half-erased pixels must beat the first stroke's by more than 10.
        touch(MotionEvent.ACTION_DOWN, 20, 250);
        touch(MotionEvent.ACTION_MOVE, 180, 250);
        touch(MotionEvent.ACTION_UP, 180, 250);
        Bitmap shot = drawn();
        assertTrue(softEdge(shot, 150) > softEdge(shot, 50) + 10);
    }

    @Test
    public void autoEraseOnAPixelClearsThePixelsOfNearColour() {
        click(R.id.auto_erase);
        tap(100, 150); // the crosshair, 100 px above the finger, picks the red at (100, 50)
        Bitmap bitmap = eraser.bitmap;
        // Both x 20 and x 180 are sampled, so whole rows must go, not just the pixels near the
        // tap.
        for (int y = 0; y < 120; y += 10) { // the red and the near red band
            assertEquals(0, Color.alpha(bitmap.getPixel(20, y)));
            assertEquals(0, Color.alpha(bitmap.getPixel(180, y)));
        }
        // The green below keeps its full colour and alpha.
        assertEquals(GREEN, bitmap.getPixel(100, 200));
        // The render must also show the near-red band cleared, not only the bitmap.
        assertEquals(0, Color.alpha(drawn().getPixel(100, 110)));
    }

    @Test
    public void saveWritesTheErasedPictureAndOpensTheCategoryScreen() {
        click(R.id.auto_erase);
        tap(100, 150);
        // Then the photo is zoomed in with two fingers; the save brings it back to its 1:1 place.
        click(R.id.draw);
        // In draw mode, two fingers zoom the photo instead of erasing it.
        pinch();
        assertTrue(saveButton().performClick());
        // Nothing has started after 900 ms; the category screen has after another 200 ms.
        idle(900);
        assertNull(shadowOf(screen).getNextStartedActivity());
        idle(200);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Common_Category_Activity.class.getName(), next.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(next.getStringExtra("ImagePath"));
        assertTrue(next.getStringExtra("ImagePath").endsWith(".png"));
        // The 320x350 work area is saved 1000 px high; the suit shows where the red was erased.
        float k = saved.getHeight() / 350f;
        assertEquals(Color.GRAY, saved.getPixel((int) (100 * k), (int) (50 * k)));
        assertEquals(GREEN, saved.getPixel((int) (100 * k), (int) (200 * k)));
        // (195, 295) lies near the photo's lower-right corner, which must sit at its 1:1 place
        // despite the pinch.
        assertEquals(GREEN, saved.getPixel((int) (195 * k), (int) (295 * k)));
        // The cursor marks (red dot, red crosshair, blue disc) show on screen but are not saved.
        Bitmap area = Bitmap.createBitmap(screen.mainLayout.getWidth(), screen.mainLayout.getHeight(),
                Bitmap.Config.ARGB_8888);
        screen.mainLayout.draw(new Canvas(area));
        // touchX and touchY hold the cursor's last position, where the red dot shows in the
        // render.
        assertEquals(Color.RED, area.getPixel((int) eraser.touchX, (int) eraser.touchY));
        // The cursor marks are pure red or blue; every saved pixel must stay below 220 in both
        // channels, which GRAY (136 each) and the photo colours do.
        for (int y = 0; y < saved.getHeight(); y++) {
            for (int x = 0; x < saved.getWidth(); x++) {
                int p = saved.getPixel(x, y);
                assertTrue(Color.red(p) < 220 && Color.blue(p) < 220);
            }
        }
        Robolectric.buildActivity(Common_Category_Activity.class, next).setup();
    }

    @Test
    public void saveThatCannotWriteSaysSoAndOpensNothing() throws Exception {
        click(R.id.auto_erase);
        tap(100, 150);
        // .temp is the folder name this screen's save is expected to use.
        FailedSave.assertSaidAndNothingOpened(screen, () -> saveButton().performClick(), ".temp");
    }

    @Test
    public void liftingOneFingerOfAPinchKeepsTheZoomAndTheOtherFingerDragsOn() {
        click(R.id.draw);
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        // The second finger lands 100 px from the first; moving them to 200 px apart doubles the
        // scale.
        eraser.onTouchEvent(TwoFingers.at(TwoFingers.pointer(MotionEvent.ACTION_POINTER_DOWN, 1), 100, 100, 200, 100));
        eraser.onTouchEvent(TwoFingers.at(MotionEvent.ACTION_MOVE, 50, 100, 250, 100));
        eraser.onTouchEvent(TwoFingers.at(TwoFingers.pointer(MotionEvent.ACTION_POINTER_UP, 1), 50, 100, 250, 100));
        float[] zoomed = new float[9];
        eraser.mMatrix.getValues(zoomed);
        assertEquals(2f, zoomed[Matrix.MSCALE_X], 0.001f);
        // After the second finger lifts, the first moves from (50, 100) to (60, 120), so the
        // translation grows by 10 and 20 while the scale stays at 2.
        touch(MotionEvent.ACTION_MOVE, 60, 120);
        float[] dragged = new float[9];
        eraser.mMatrix.getValues(dragged);
        assertEquals(2f, dragged[Matrix.MSCALE_X], 0.001f);
        assertEquals(zoomed[Matrix.MTRANS_X] + 10, dragged[Matrix.MTRANS_X], 0.001f);
        assertEquals(zoomed[Matrix.MTRANS_Y] + 20, dragged[Matrix.MTRANS_Y], 0.001f);
        touch(MotionEvent.ACTION_UP, 60, 120);
    }

    @Test
    public void transparencyToggleAlternatesTheBackground() {
        View area = screen.findViewById(R.id.main);
        // The background starts as transparent_1, and each bg_color tap switches between the two
        // drawables.
        assertBackground(area, R.drawable.transparent_1);
        click(R.id.bg_color);
        assertBackground(area, R.drawable.transparent_2);
        click(R.id.bg_color);
        assertBackground(area, R.drawable.transparent_1);
    }

    @Test
    public void replaceColorRangeMasksInclusiveRangesOnAllChannels() {
        // The ranges are inclusive: red 10 to 50, green 20 to 60, blue 30 to 70. The first three
        // pixels sit on those bounds, one with alpha 0x80, which the ranges ignore. Each of the
        // last six puts one channel a step outside, at 9, 51, 19, 61, 29 or 71.
        int mask = 0xFF123456;
        int[] in = {
            Color.rgb(10, 20, 30), Color.rgb(50, 60, 70), Color.argb(0x80, 30, 40, 50), // replaced, alpha aside
            Color.rgb(9, 40, 50), Color.rgb(51, 40, 50), Color.rgb(30, 19, 50), // kept
            Color.rgb(30, 61, 50), Color.rgb(30, 40, 29), Color.rgb(30, 40, 71)};
        Bitmap src = Bitmap.createBitmap(in.length, 1, Bitmap.Config.ARGB_8888);
        src.setPixels(in, 0, in.length, 0, 0, in.length, 1);
        Bitmap before = src.copy(Bitmap.Config.ARGB_8888, false);

        Bitmap out = eraser.replaceColorRange(src, 10, 50, 20, 60, 30, 70, mask);
        for (int i = 0; i < in.length; i++) {
            // The first three pixels become mask; the others keep src's colour.
            assertEquals("pixel " + i, i < 3 ? mask : src.getPixel(i, 0), out.getPixel(i, 0));
        }
        // src itself is unchanged, so the result is a separate bitmap; a null source gives null.
        assertTrue(before.sameAs(src));
        assertNull(eraser.replaceColorRange(null, 0, 255, 0, 255, 0, 255, mask));
    }

    @Test
    public void autoEraseUndoStopsAtTheFirstSnapshotAndRedoAtTheNewest() {
        click(R.id.auto_erase);
        tap(100, 150); // red goes
        tap(100, 300); // green goes
        // Index 1 is the picture before any tap, and each tap adds one, so two taps reach 3.
        assertState(3, false, false);
        click(R.id.undo);
        assertState(2, false, true);
        click(R.id.undo);
        // Undo stops at index 1 and redo at tempBitmapIndMax, 3; a further tap at either end
        // changes nothing.
        assertState(1, true, true);
        click(R.id.undo);
        assertState(1, true, true);
        click(R.id.redo);
        assertState(2, false, true);
        click(R.id.redo);
        assertState(3, false, false);
        click(R.id.redo);
        assertState(3, false, false);
        assertEquals(3, eraser.tempBitmapIndMax);

        // With the snapshots' folder gone (the accessories screen deletes it when it closes),
        // undo keeps the picture.
        click(R.id.undo);
        // Temp is removed after the undo to 2, so the next undo finds no snapshot, and both the
        // index and the picture stay as they were.
        File temp = new File(Environment.getExternalStorageDirectory(), "Temp");
        for (File snapshot : temp.listFiles()) {
            assertTrue(snapshot.delete());
        }
        assertTrue(temp.delete());
        click(R.id.undo);
        assertState(2, false, true);
    }

    private void assertState(int index, boolean red, boolean green) {
        // A cleared pixel reads as 0, fully transparent black, rather than merely faded.
        assertEquals(index, eraser.tempBitmapInd);
        assertEquals(red ? RED : 0, eraser.bitmap.getPixel(100, 50));
        assertEquals(green ? GREEN : 0, eraser.bitmap.getPixel(100, 200));
    }

    private void assertBackground(View view, int drawable) {
        // The view's background must be a BitmapDrawable with the same pixels as the decoded
        // resource.
        Bitmap expected = BitmapFactory.decodeResource(screen.getResources(), drawable);
        assertTrue(expected.sameAs(((BitmapDrawable) view.getBackground()).getBitmap()));
    }

    private static void assertErased(Bitmap shot) {
        for (int x = 40; x <= 140; x += 20) {
            // The bound is 0x30 rather than 0 because the brush is soft.
            assertTrue("erased at " + x, Color.alpha(shot.getPixel(x, 50)) < 0x30); // soft brush
        }
        // y 95 lies 45 px below the stroke line and must stay fully red, which bounds the brush
        // radius.
        assertEquals(RED, shot.getPixel(100, 95));
        assertEquals(GREEN, shot.getPixel(100, 200));
    }

    /** Pixels of the column x = 100 within 45 px of y that the brush's blur left half erased. */
    private static int softEdge(Bitmap shot, int y) {
        // Counts pixels with alpha strictly between 0x10 and 0xF0 among the 91 pixels from y - 45
        // to y + 45.
        int soft = 0;
        for (int d = -45; d <= 45; d++) {
            int alpha = Color.alpha(shot.getPixel(100, y + d));
            soft += alpha > 0x10 && alpha < 0xF0 ? 1 : 0;
        }
        return soft;
    }

    /** Two fingers 100 px apart around (150, 100) spread to 200 px apart: the photo doubles. */
    private void pinch() {
        // The first finger goes down alone, then TwoFingers adds the second.
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        eraser.onTouchEvent(TwoFingers.at(TwoFingers.pointer(MotionEvent.ACTION_POINTER_DOWN, 1), 100, 100, 200, 100));
        eraser.onTouchEvent(TwoFingers.at(MotionEvent.ACTION_MOVE, 50, 100, 250, 100));
        eraser.onTouchEvent(TwoFingers.at(TwoFingers.pointer(MotionEvent.ACTION_POINTER_UP, 1), 50, 100, 250, 100));
        // The gesture ends with the remaining finger's UP, so the next touch starts fresh.
        touch(MotionEvent.ACTION_UP, 50, 100);
    }

    private View saveButton() {
        // Save is found by content description, and the first match is used.
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, "Save",
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }

    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    private Bitmap drawn() {
        Bitmap shot = Bitmap.createBitmap(eraser.getWidth(), eraser.getHeight(), Bitmap.Config.ARGB_8888);
        eraser.draw(new Canvas(shot));
        return shot;
    }

    private void touch(int action, float x, float y) {
        // downTime and eventTime are both now and metaState is 0; the event is recycled once
        // onTouchEvent returns.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        eraser.onTouchEvent(event);
        event.recycle();
    }

    private void click(int id) {
        assertTrue(screen.findViewById(id).performClick());
        // 50 ms of looper time runs what the tap posted before any check.
        idle(50);
    }

    /**
     * Rows fromY up to, but not including, toY are painted across the full width.
     */
    private static void fill(Bitmap bitmap, int fromY, int toY, int color) {
        for (int y = fromY; y < toY; y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                bitmap.setPixel(x, y, color);
            }
        }
    }

    /**
     * The file is returned so a call can write a PNG and get its path in one expression.
     */
    private static File png(Bitmap bitmap, File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }
}
