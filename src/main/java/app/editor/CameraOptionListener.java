package app.editor;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.seltalio.mansixpackeditor.MainActivity;

import java.io.File;
import java.io.IOException;

/**
 * Closes the image-source dialog and takes a photo with the camera. The camera writes into a
 * temporary file whose Uri is kept in pickedUri, and onActivityResult crops it under request
 * code 2.
 */
public class CameraOptionListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public CameraOptionListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed first, so it is gone even if creating the file fails.
        dialog.dismiss();
        try {
            File photoFile = MainActivity.createTempFile(activity, "camera_", ".jpg");
            // A file:// Uri is allowed because MainActivity lifts the URI exposure check.
            Uri photoUri = MainActivity.setPickedUri(activity, Uri.fromFile(photoFile));
            Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT the camera writes into the file, so onActivityResult finds the
            // picture through the kept Uri.
            takePicture.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            activity.startActivityForResult(takePicture, 2);
        } catch (IOException e) {
            // On failure the camera is never started, and the toast is the only sign.
            e.printStackTrace();
            Toast.makeText(activity, "Unable to create the image file", Toast.LENGTH_SHORT).show();
        }
    }
}
