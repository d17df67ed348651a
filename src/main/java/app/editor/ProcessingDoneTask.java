package app.editor;

import android.graphics.Color;

import com.seltalio.mansixpackeditor.Body_Builder_Edit_Activity;
import com.seltalio.mansixpackeditor.R;

/**
 * Runs after the processing delay to open the erase screen and restore the erase button.
 */
public class ProcessingDoneTask implements Runnable {


    public final EditModeClickListener activity;

    public ProcessingDoneTask(EditModeClickListener activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The activity is launched before the dialog is dismissed, so the dialog covers the
        // switch.
        Body_Builder_Edit_Activity.launchEraseActivity(activity.activity);
        activity.activity.progressDialog.dismiss();
        activity.activity.eraseButton.setImageResource(R.drawable.edit);
        activity.activity.eraseText.setTextColor(Color.parseColor("#ffffff"));
    }
}
