/*
 * Drives MainActivity under Robolectric with native graphics and checks the screens it opens and
 * the state it leaves. The editor-photo tests follow one path: an editor button opens the
 * image-source dialog, gallery or camera starts an activity for a result, the test feeds that
 * result back, MainActivity asks UCropActivity to crop, the test runs the real crop screen and
 * returns its result, and an editor screen starts with ImageAssets.sharedBitmap holding the
 * cropped photo. The other tests check the store, share and creations links, the three-way Back
 * dialog, the storage-permission rationale and the size loadSampledBitmap decodes. ImageAssets
 * keeps its fields in statics, so each test starts from cleared values and mounted storage.
 */
package com.seltalio.mansixpackeditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;

import app.editor.AppConstants;
import app.editor.ImageAssets;

import com.seltalio.mansixpackeditor.mycreation.CreationActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Main screen: the image-source dialog through crop to the editors, its links, Back dialog and permission rationale. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /**
     * Gives each test fresh files for its photos and removes them afterwards, so file names can't
     * clash between tests.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Used to grant permissions and to reach the package manager's shadow before any activity is
     * built.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The ImageAssets fields are static, so a bitmap or editor left by an earlier test could
     * otherwise pass this test's pixel and editor checks.
     */
    @Before
    public void phone() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ImageAssets.sharedBitmap = null;
        ImageAssets.selectedEditor = null;
    }

    /**
     * Permissions are granted before setup(), which runs the screen's create, start and resume
     * steps, so the screen already holds them as it starts; with false it starts without them and
     * asks.
     */
    private MainActivity startMain(boolean storageGranted) {
        if (storageGranted) {
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A w x h photo with four differently coloured quarters, written as PNG. */
    private static Bitmap writePhoto(File file, int w, int h) throws Exception {
        Bitmap photo = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        Paint paint = new Paint();
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        for (int i = 0; i < 4; i++) {
            paint.setColor(colours[i]);
            // Quarter i takes column i % 2 and row i / 2; for w = 200, h = 300 and i = 1 the
            // rectangle is 100..200 across and 0..150 down, so green is top-right and yellow, at i
            // = 3, is bottom-right. Because the corners differ, a crop or decode that flipped,
            // rotated or shifted the photo would change the pixels.
            canvas.drawRect(i % 2 * w / 2f, i / 2 * h / 2f, (i % 2 + 1) * w / 2f, (i / 2 + 1) * h / 2f, paint);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the file decodes back to the same pixels this method returns for
            // later comparison.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo;
    }

    private static void assertSamePixels(Bitmap expected, Bitmap actual) {
        assertNotNull(actual);
        assertEquals(expected.getWidth(), actual.getWidth());
        assertEquals(expected.getHeight(), actual.getHeight());
        // Copies every pixel of both bitmaps row by row, using the width as the stride, so any
        // single differing pixel fails the array comparison.
        int[] want = new int[expected.getWidth() * expected.getHeight()];
        int[] got = new int[want.length];
        expected.getPixels(want, 0, expected.getWidth(), 0, 0, expected.getWidth(), expected.getHeight());
        actual.getPixels(got, 0, actual.getWidth(), 0, 0, actual.getWidth(), actual.getHeight());
        assertArrayEquals(want, got);
    }

    private static void click(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view may carry the text; a missing or repeated label fails here, with the
        // text as the message, instead of clicking the wrong view.
        assertEquals(text, 1, found.size());
        found.get(0).performClick();
    }

    /** Presses the editor button, checks the image-source dialog and presses its control. */
    private static IntentForResult chooseSource(MainActivity main, String editor, int control) {
        click(main, editor);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The chosen control is expected to close the dialog and start the source activity. The
        // result is null when nothing was started, as in the rationale test.
        dialog.findViewById(control).performClick();
        assertFalse(dialog.isShowing());
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /** Runs the crop screen on the crop request MainActivity made and hands its result back. */
    private static Intent cropAndOpenEditor(MainActivity main, Uri expectedInput) {
        // The pick or capture result must already have been delivered, since that is what makes
        // MainActivity request the crop.
        IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        assertEquals(expectedInput, crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        // The crop screen is built from the same Intent MainActivity sent, and it is expected to
        // have set RESULT_OK by the end of setup() without any input.
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        // The crop Intent is passed back with the result so that Robolectric matches it to the
        // REQUEST_CROP request MainActivity made.
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropScreen).getResultIntent());
        // The editor is started with a plain startActivity, so it is read from the started queue
        // rather than the for-result queue.
        return shadowOf(main).getNextStartedActivity();
    }

    private static void pressBack(Activity activity) {
        // Sends a whole press, down then up, and then idles the main looper so queued work has run
        // before the test looks for the Back dialog.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickDialogButton(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void galleryPhotoGoesThroughCropToTheChosenEditor() throws Exception {
        MainActivity main = startMain(true);
        File file = tmp.newFile("picked.png");
        Bitmap photo = writePhoto(file, 200, 300);
        Uri picked = Uri.fromFile(file);

        // Choosing the gallery is expected to start ACTION_PICK with request code 1; the camera
        // uses code 2.
        IntentForResult pick = chooseSource(main, "Six Pack Editor", R.id.gallery);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(1, pick.requestCode);
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Intent editor = cropAndOpenEditor(main, picked);
        assertEquals(Image_selection_Activity.class.getName(), editor.getComponent().getClassName());
        assertSamePixels(photo, ImageAssets.sharedBitmap);

        // Cleared so the second check proves the second run set the bitmap again instead of
        // reusing the first one.
        ImageAssets.sharedBitmap = null;
        pick = chooseSource(main, "Body Builder Suit", R.id.gallery);
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        editor = cropAndOpenEditor(main, picked);
        assertEquals(Body_Builder_Edit_Activity.class.getName(), editor.getComponent().getClassName());
        assertSamePixels(photo, ImageAssets.sharedBitmap);
    }

    @Test
    public void cameraPhotoGoesThroughCropToTheChosenEditor() throws Exception {
        MainActivity main = startMain(true);

        // The camera app writes the photo into the file it was given and answers with no Intent,
        // or with an Intent without data.
        for (Intent answer : new Intent[] {null, new Intent()}) {
            ImageAssets.sharedBitmap = null;
            IntentForResult capture = chooseSource(main, "Body Builder Suit", R.id.camera);
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
            assertEquals(2, capture.requestCode);
            // The capture request must name a file: Uri, so the test can stand in for the camera
            // by writing a photo to that path before answering.
            Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            assertEquals("file", output.getScheme());
            Bitmap photo = writePhoto(new File(output.getPath()), 200, 300);
            shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, answer);

            Intent editor = cropAndOpenEditor(main, output);
            assertEquals(Body_Builder_Edit_Activity.class.getName(), editor.getComponent().getClassName());
            assertSamePixels(photo, ImageAssets.sharedBitmap);
        }
    }

    @Test
    public void mainScreenLinksAndBackDialog() {
        MainActivity main = startMain(true);

        main.findViewById(R.id.rateapps).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(AppConstants.storeUrl), store.getData());

        main.findViewById(R.id.shareapp).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        // The share may arrive wrapped in a chooser; the SEND Intent is then its EXTRA_INTENT.
        if (Intent.ACTION_CHOOSER.equals(share.getAction())) {
            share = share.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(AppConstants.shareText + AppConstants.storeUrl, share.getStringExtra(Intent.EXTRA_TEXT));

        main.findViewById(R.id.mygallery).performClick();
        assertEquals(CreationActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Back: "Rate app" opens the store page.
        pressBack(main);
        clickDialogButton((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(AppConstants.storeUrl), store.getData());
        // Neither Rate app nor Send feedback closes the screen, so Back can be pressed again on
        // the same activity.
        assertFalse(main.isFinishing());

        // Back: "Send feedback" opens the mail.
        pressBack(main);
        clickDialogButton((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        Intent mail = shadowOf(main).getNextStartedActivity();
        if (Intent.ACTION_CHOOSER.equals(mail.getAction())) {
            mail = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertFalse(main.isFinishing());

        // Back: "Ask me later" closes the app.
        pressBack(main);
        clickDialogButton((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEUTRAL);
        // Ask me later opens nothing and finishes the screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(main.isFinishing());
    }

    @Test
    public void deniedStoragePermissionShowsRationaleWhoseOkAsksAgain() {
        // Set before the screen starts so its permission check sees that a rationale should be
        // shown.
        shadowOf(app.getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        MainActivity main = startMain(false);
        assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode); // asked on start
        shadowOf(main).clearNextStartedActivities(); // the system's permission screen

        // Without storage access the gallery choice starts nothing; the rationale dialog appears
        // instead.
        assertNull(chooseSource(main, "Six Pack Editor", R.id.gallery));
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        assertEquals(main.getString(R.string.permission_read_storage_rationale),
                shadowOf(rationale).getMessage().toString());
        // Still code 1, so tapping the gallery made no new permission request of its own.
        assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);

        clickDialogButton(rationale, DialogInterface.BUTTON_POSITIVE);
        PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // Only OK asks again, with code 101 and for READ_EXTERNAL_STORAGE alone.
        assertEquals(101, asked.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, asked.requestedPermissions);
    }

    /** Decoded size of a w x h photo on a screen screenWidth px wide. */
    private String sampled(MainActivity main, int screenWidth, int w, int h) throws Exception {
        File file = tmp.newFile();
        writePhoto(file, w, h);
        // The field is overwritten directly, so one screen can be checked against several widths
        // without changing the display.
        main.screenWidth = screenWidth;
        Bitmap bitmap = main.loadSampledBitmap(Uri.fromFile(file));
        return bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    @Test
    public void loadSampledBitmapFitsThePhotoToTheScreen() throws Exception {
        MainActivity main = startMain(true);
        assertEquals(320, main.screenWidth); // read from the display in onCreate
        // A photo that already fits stays full size.
        assertEquals("200x300", sampled(main, 320, 200, 300));
        // Portrait is fitted by height (fitted by width it would stay 320x1280).
        assertEquals("80x320", sampled(main, 320, 320, 1280));
        // Landscape is fitted by width (fitted by height it would stay 1280x320).
        assertEquals("320x80", sampled(main, 320, 1280, 320));
    }
}
