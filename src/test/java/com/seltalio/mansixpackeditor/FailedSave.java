package com.seltalio.mansixpackeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A save that can't write its PNG: the screen says so and opens no other screen. */
final class FailedSave {

    /**
     * Saves once with storage unmounted, then once with a plain file standing where the save's
     * folder (under the storage root) goes, so that the folder can't be made.
     */
    static void assertSaidAndNothingOpened(Activity screen, Runnable save, String folder) throws IOException {
        // The first attempt runs with storage unmounted, the second with it mounted but the folder
        // blocked.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        saveAndCheck(screen, save);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // createNewFile returns true only if nothing stood there yet. A mounted, writable root
        // then fails only because the folder can't be made.
        assertTrue(new File(Environment.getExternalStorageDirectory(), folder).createNewFile());
        saveAndCheck(screen, save);
    }

    private static void saveAndCheck(Activity screen, Runnable save) {
        int toasts = ShadowToast.shownToastCount();
        save.run();
        // Two seconds covers the delayed start a successful save would make, so a start is not
        // simply missed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Exactly one new toast per failed save, carrying the cannot-save text.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(screen.getString(R.string.toast_cannot_save_image), ShadowToast.getTextOfLatestToast());
    }
}
