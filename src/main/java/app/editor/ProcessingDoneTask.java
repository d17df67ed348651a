/*
 * Second half of the erase step, posted by EditModeClickListener one second after its click. It
 * opens the erase screen, dismisses the progress dialog stored on the activity, and returns the
 * erase tool's icon and label to plain.
 */
package app.editor;

import android.graphics.Color;

import com.seltalio.mansixpackeditor.Body_Builder_Edit_Activity;
import com.seltalio.mansixpackeditor.R;

public class ProcessingDoneTask implements Runnable {


    public final EditModeClickListener listener;

    public ProcessingDoneTask(EditModeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Body_Builder_Edit_Activity.launchEraseActivity(listener.activity);
        listener.activity.progressDialog.dismiss();
        listener.activity.eraseButton.setImageResource(R.drawable.edit);
        listener.activity.eraseText.setTextColor(Color.parseColor("#ffffff"));
    }
}
