/*
 * Gallery option of the image-source dialog: each click dismisses the dialog and then hands
 * picking the photo to MainActivity.launchPickImage.
 */
package app.editor;

import android.app.Dialog;
import android.view.View;

import com.seltalio.mansixpackeditor.MainActivity;

/**
 * Closes the image-source dialog and picks the photo from the gallery.
 */
public class GalleryOptionListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public GalleryOptionListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, as the camera option does, so the dialog is gone before the picker
        // opens.
        dialog.dismiss();
        MainActivity.launchPickImage(activity);
    }
}
