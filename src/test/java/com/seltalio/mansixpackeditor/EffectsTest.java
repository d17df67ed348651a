/*
 * Checks the effects screen in both flows. open() first taps an editor button on the real main
 * screen, which chooses the flow, then starts the effects screen on a three-band PNG in .temp. The
 * tests compare the bitmap imageView1 holds across filter taps and tell backgrounds apart by
 * drawable resource id. They also follow the save into the share screen, read the intents the
 * toolbar menu starts, and drive the back box. The six-pack flow opens with the filter strip,
 * while the body-builder flow opens with the background strip.
 */
package com.seltalio.mansixpackeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import app.editor.AppConstants;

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

/** The effects screen (Effects_Activity) after either editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectsTest {

    private Effects_Activity activity;

    @Before
    public void grantStorage() {
        // open() writes into external storage and the save writes there too, so storage is mounted
        // and permissions granted before each test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void sixPackFlowShowsEffectsAndEachFilterStartsFromThePhoto() throws Exception {
        open("Six Pack Editor");
        // Six-pack hides the background panel completely, as GONE, so it takes no layout space.
        assertEquals(View.GONE, view(R.id.rel_bg).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.scrollView).getVisibility());
        // The bitmap imageView1 holds before any filter is the baseline every filter is measured
        // against.
        Bitmap photo = shown();

        click(R.id.Filter4);
        Bitmap contrast = shown();
        assertFalse("the filter changes the pixels", contrast.sameAs(photo));
        click(R.id.Filter2);
        assertFalse(shown().sameAs(contrast));
        // Applying Filter4 again after Filter2 must give the same pixels as the first time.
        click(R.id.Filter4);
        assertTrue("a filter starts again from the unfiltered photo", shown().sameAs(contrast));
        click(R.id.Filter1);
        assertTrue("the first filter is the photo itself", shown().sameAs(photo));

        // effects toggles the filter strip, so tapping it while the strip is shown hides it.
        click(R.id.effects);
        assertEquals(View.INVISIBLE, view(R.id.scrollView).getVisibility());
    }

    @Test
    public void bodyBuilderFlowOffersBackgroundsAndSaveOpensTheShareScreen() throws Exception {
        open("Body Builder Suit");
        assertEquals(View.VISIBLE, view(R.id.rel_bg).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.scrollView_bg).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.scrollView).getVisibility());
        ImageView background = (ImageView) view(R.id.img_bg);
        // getCreatedFromResId tells which drawable resource the background was made from: b1 at
        // first, b3 after bg3.
        assertEquals(R.drawable.b1, shadowOf(background.getDrawable()).getCreatedFromResId());
        click(R.id.bg3);
        assertEquals(R.drawable.b3, shadowOf(background.getDrawable()).getCreatedFromResId());
        // bg hides the background strip and effects brings in the filter strip; Filter20 makes the
        // saved picture a filtered one.
        click(R.id.bg);
        assertEquals(View.INVISIBLE, view(R.id.scrollView_bg).getVisibility());
        click(R.id.effects);
        assertEquals(View.VISIBLE, view(R.id.scrollView).getVisibility());
        click(R.id.Filter20);

        click(R.id.save);
        // The save is given a second of looper time before the share intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Share_Image_Activity.class.getName(), next.getComponent().getClassName());
        File saved = new File(next.getStringExtra("ImagePath"));
        // This save goes into a folder named after the app, directly under external storage.
        File folder = new File(Environment.getExternalStorageDirectory(),
                activity.getString(R.string.app_name));
        assertEquals(folder, saved.getParentFile());
        assertTrue(saved.getName().endsWith(".png"));
        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        // Only the longer side is required to be 1000 px.
        assertEquals(1000, Math.max(png.getWidth(), png.getHeight()));
        // The save holds the filtered photo (centre of its flat middle band).
        Bitmap filtered = ((BitmapDrawable) ((ImageView) view(R.id.imageView)).getDrawable()).getBitmap();
        int expected = filtered.getPixel(filtered.getWidth() / 2, filtered.getHeight() / 2);
        int actual = png.getPixel(png.getWidth() / 2, png.getHeight() / 2);
        // Green and red are each allowed 3 levels of difference for the scaling between the view's
        // bitmap and the file.
        assertEquals(Color.green(expected), Color.green(actual), 3);
        assertEquals(Color.red(expected), Color.red(actual), 3);

        Share_Image_Activity share = Robolectric.buildActivity(Share_Image_Activity.class, next).setup().get();
        ImageView shown = (ImageView) share.findViewById(R.id.share_image);
        // The share screen must show a bitmap as wide as the saved file.
        assertEquals(png.getWidth(), ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void saveThatCannotWriteSaysSoAndSharesNothing() throws Exception {
        open("Body Builder Suit");
        // Here the folder given to FailedSave is the app-named one the save writes to, rather than
        // .temp.
        FailedSave.assertSaidAndNothingOpened(activity, () -> click(R.id.save),
                activity.getString(R.string.app_name));
    }

    @Test
    public void menuStartsShareMoreAppsAndRate() throws Exception {
        open("Six Pack Editor");
        // The up arrow (left end) and the menu button (right end) show light on the black bar.
        Toolbar bar = (Toolbar) view(R.id.toolbar);
        Bitmap shot = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(shot));
        // light() searches the first 56 columns for the up arrow and the last 48 for the menu
        // button; a green channel above 0xC0 (192) counts as light.
        assertTrue(light(shot, 0, 56) && light(shot, bar.getWidth() - 48, bar.getWidth()));
        // The toolbar's own menu, inflated by the activity; an item runs as a tap on it does.
        Menu menu = bar.getMenu();
        menu.performIdentifierAction(R.id.share_app, 0);
        // getNextStartedActivity removes the intent it returns, so each menu item's intent is read
        // on its own.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only the end of the share text is fixed: it must end with the store URL.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(AppConstants.storeUrl));

        menu.performIdentifierAction(R.id.moreapp, 0);
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        // More apps opens the developer URL and rate opens the store URL, both as ACTION_VIEW.
        assertEquals(Uri.parse(AppConstants.developerUrl), more.getData());

        menu.performIdentifierAction(R.id.rate_us, 0);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(AppConstants.storeUrl), rate.getData());
    }

    @Test
    public void backShowsTheBoxNoHidesItYesLeaves() throws Exception {
        open("Six Pack Editor");
        activity.onBackPressed();
        assertEquals(View.VISIBLE, view(R.id.DialogBoxLayout).getVisibility());
        click(R.id.no);
        assertEquals(View.INVISIBLE, view(R.id.DialogBoxLayout).getVisibility());
        assertFalse(activity.isFinishing());
        // The toolbar's home item raises the same box as Back.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(View.VISIBLE, view(R.id.DialogBoxLayout).getVisibility());
        click(R.id.yes);
        assertTrue(activity.isFinishing());
    }

    /**
     * Chooses the editor on the main screen as the user does, then opens the effects screen as
     * the accessories screen does, with a 200x300 photo (red, green and blue bands).
     */
    private void open(String editorButton) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ArrayList<View> buttons = new ArrayList<>();
        // findViewsWithText with FIND_VIEWS_WITH_TEXT matches views whose text contains the label,
        // ignoring case, and the first match is tapped.
        main.getWindow().getDecorView().findViewsWithText(buttons, editorButton, View.FIND_VIEWS_WITH_TEXT);
        assertTrue(buttons.get(0).performClick());

        Bitmap photo = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.rgb(200, 40, 40));
        // Each clipRect narrows the earlier clip, so the three fills leave rows 0 to 99 red, 100
        // to 199 green and 200 to 299 blue; the middle of the picture falls in the green band.
        canvas.clipRect(0, 100, 200, 300);
        canvas.drawColor(Color.rgb(40, 160, 60));
        canvas.clipRect(0, 200, 200, 300);
        canvas.drawColor(Color.rgb(50, 60, 180));
        // The folder is made first because FileOutputStream does not create missing parents.
        File dir = new File(Environment.getExternalStorageDirectory(), ".temp");
        dir.mkdirs();
        File file = new File(dir, "edited.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The intent carries the file path as ImagePath, the extra the effects screen is opened
        // with.
        Intent intent = new Intent(main, Effects_Activity.class).putExtra("ImagePath", file.getAbsolutePath());
        activity = Robolectric.buildActivity(Effects_Activity.class, intent).setup().get();
    }

    private static boolean light(Bitmap shot, int fromX, int toX) {
        // Scans columns fromX up to, but not including, toX over the full height, and returns at
        // the first light pixel.
        for (int x = fromX; x < toX; x++) {
            for (int y = 0; y < shot.getHeight(); y++) {
                if (Color.green(shot.getPixel(x, y)) > 0xC0) {
                    return true;
                }
            }
        }
        return false;
    }

    private Bitmap shown() {
        ImageView image = (ImageView) view(R.id.imageView1);
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    /**
     * The looper is idled after every tap so the screen's posted updates are in place before any
     * assertion.
     */
    private void click(int id) {
        assertTrue(view(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
