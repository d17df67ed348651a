package app.editor;

import com.seltalio.mansixpackeditor.Common_Category_Activity;
import com.seltalio.mansixpackeditor.R;

/**
 * Runs a second after saveImage: saves the picture and opens the effects screen, then resets the
 * save icon and closes the progress dialog.
 */
public class SaveDelayTask implements Runnable {
    public final Common_Category_Activity activity;

    public SaveDelayTask(Common_Category_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Export comes first and the dialog is closed last, so it stays up until the save is done.
        Common_Category_Activity.exportSnapshot(activity);
        activity.saveButton.setImageResource(R.drawable.done);
        activity.progressDialog.dismiss();
    }
}
