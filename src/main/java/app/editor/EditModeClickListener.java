/*
 * Starts the erase step on the body editing screen. It highlights the erase tool, returns both
 * colour tabs to their plain icons, hides the palette and suit grid, and shows a progress dialog.
 * ProcessingDoneTask runs a second later to open the erase screen and undo the highlight.
 */
package app.editor;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import com.seltalio.mansixpackeditor.Body_Builder_Edit_Activity;
import com.seltalio.mansixpackeditor.R;

public class EditModeClickListener implements View.OnClickListener {
    public final Body_Builder_Edit_Activity activity;

    public EditModeClickListener(Body_Builder_Edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.eraseButton.setImageResource(R.drawable.edit_1);
        activity.eraseText.setTextColor(Color.parseColor("#03A9F4"));
        activity.bodySuitText.setTextColor(Color.parseColor("#ffffff"));
        activity.gridLayout.setVisibility(View.INVISIBLE);
        activity.faceColorButton.setImageResource(R.drawable.face_colour);
        activity.faceColorText.setTextColor(Color.parseColor("#ffffff"));
        activity.bodyColorButton.setImageResource(R.drawable.body_colour);
        activity.bodyColorText.setTextColor(Color.parseColor("#ffffff"));
        activity.colorScroll.setVisibility(View.INVISIBLE);
        // The dialog is stored on the activity because ProcessingDoneTask dismisses it through
        // this field, so it must be set before the task is posted.
        activity.progressDialog = ProgressDialog.show(activity, "Please Wait",
                "Image is Processing");
        new Handler().postDelayed(new ProcessingDoneTask(this), 1000);
    }
}
