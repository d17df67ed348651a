/*
 * Shows the exit panel on the body editing screen and switches the back button to its alternate
 * icon.
 */
package app.editor;

import android.view.View;

import com.seltalio.mansixpackeditor.Body_Builder_Edit_Activity;
import com.seltalio.mansixpackeditor.R;

public class ShowExitPanelListener implements View.OnClickListener {

    public final Body_Builder_Edit_Activity activity;

    public ShowExitPanelListener(Body_Builder_Edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.backButton.setImageResource(R.drawable.back_1);
        activity.exitLayout.setVisibility(View.VISIBLE);
    }
}
