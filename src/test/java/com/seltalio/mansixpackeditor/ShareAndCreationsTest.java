/*
 * Checks the share screen and the saved-creations list by writing PNGs straight into the folder
 * named after the app under external storage, each with a set modification time, and then opening
 * the real screens. The setup mounts storage, grants both storage permissions and works out that
 * folder. save() is the only code that creates the folder. The creations screen is always reached
 * through the main screen's gallery control, so the Intent it receives is the one MainActivity
 * builds.
 */
package com.seltalio.mansixpackeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seltalio.mansixpackeditor.mycreation.CreationActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/** The share screen and the saved creations. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareAndCreationsTest {

    /**
     * The folder is only created by save(), so the empty-list test runs with no folder on storage
     * at all.
     */
    private File folder;

    @Before
    public void grantStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The folder Effects_Activity saves into.
        folder = new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }

    @Test
    public void shareScreenShowsTheImageAndSendsIt() throws Exception {
        // The modification time plays no part here; save() needs one anyway.
        File saved = save("saved.png", 200, 300, 1_000_000L);
        // The screen reads the image to show and send from the "ImagePath" extra, an absolute file
        // path.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Share_Image_Activity.class)
                .putExtra("ImagePath", saved.getAbsolutePath());
        Share_Image_Activity share = Robolectric.buildActivity(Share_Image_Activity.class, intent).setup().get();

        // The 200x300 size shows the image was displayed at full size and not scaled down.
        Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.share_image)).getDrawable()).getBitmap();
        assertEquals(200, shown.getWidth());
        assertEquals(300, shown.getHeight());

        assertTrue(share.findViewById(R.id.share).performClick());
        Intent started = shadowOf(share).getNextStartedActivity();
        // A chooser wraps the SEND Intent in its EXTRA_INTENT; otherwise the SEND Intent is the
        // started one.
        Intent send = started.getAction().equals(Intent.ACTION_CHOOSER)
                ? started.getParcelableExtra(Intent.EXTRA_INTENT) : started;
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // The image is sent as a file: Uri of the same path the screen was given.
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void creationsListNewestFirstAndOpenInTheShareScreen() throws Exception {
        // Dates in an order that neither the names nor the writing order gives; a non-PNG is left out.
        String[] names = {"c.png", "a.png", "d.png", "b.png"};
        long[] modified = {4_000_000L, 2_000_000L, 1_000_000L, 3_000_000L};
        for (int i = 0; i < names.length; i++) {
            save(names[i], 100, 100, modified[i]);
        }
        assertTrue(new File(folder, "notes.txt").createNewFile());

        CreationActivity creations = openCreations();
        ViewGroup list = (ViewGroup) creations.findViewById(R.id.creation_list);
        assertEquals(4, list.getChildCount());
        // Sorted by modification time, newest first: c at 4,000,000, b at 3,000,000, a at
        // 2,000,000, d at 1,000,000. notes.txt is left out, which keeps the count at four.
        String[] expected = {"c.png", "b.png", "a.png", "d.png"};
        for (int i = 0; i < expected.length; i++) {
            // Every row is expected to be an ImageView holding a decoded bitmap, and a click on it
            // opens the share screen with that file's absolute path.
            assertTrue(((ImageView) list.getChildAt(i)).getDrawable() instanceof BitmapDrawable);
            assertTrue(list.getChildAt(i).performClick());
            Intent next = shadowOf(creations).getNextStartedActivity();
            assertEquals(Share_Image_Activity.class.getName(), next.getComponent().getClassName());
            assertEquals(new File(folder, expected[i]).getAbsolutePath(), next.getStringExtra("ImagePath"));
        }
    }

    @Test
    public void creationsScreenOpensEmptyWithNoneSaved() {
        CreationActivity creations = openCreations();
        assertEquals(0, ((ViewGroup) creations.findViewById(R.id.creation_list)).getChildCount());
    }

    /** Opens the creations screen from the main screen's gallery control, as the user does. */
    private CreationActivity openCreations() {
        // The storage permissions were granted in setup, so the main screen starts without asking
        // for them.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.findViewById(R.id.mygallery).performClick());
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(CreationActivity.class, intent).setup().get();
    }

    private File save(String name, int width, int height, long modified) throws Exception {
        // Has no effect when the folder already exists, so several saves in one test share it.
        folder.mkdirs();
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.rgb(30, 120, 200));
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // setLastModified returns false when it fails; the ordering test would then rest on the
        // writing order, so that case fails here.
        assertTrue(file.setLastModified(modified));
        return file;
    }
}
