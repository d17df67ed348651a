package app.editor;

import android.graphics.Color;

import com.seltalio.mansixpackeditor.Effects_Activity;
import com.seltalio.mansixpackeditor.R;

/**
 * Runs a second after saveImage1: saves the picture and opens the share screen, then closes the
 * progress dialog and resets the save icon and label.
 */
public class SaveRunnable implements Runnable {
    public final Effects_Activity activity;

    public SaveRunnable(Effects_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Saving and opening the share screen come before the dialog closes and the button is
        // reset.
        Effects_Activity.saveAndShareImage(activity);
        activity.progressDialog.dismiss();
        activity.saveButton.setImageResource(R.drawable.save);
        // #ffffff sets the label back to white.
        activity.saveText.setTextColor(Color.parseColor("#ffffff"));
    }
}
