/*
 * Shows the exit panel on the selection screen and switches the back icon; HidePanelListener
 * reverses both.
 */
package app.editor;

import android.view.View;

import com.seltalio.mansixpackeditor.Image_selection_Activity;
import com.seltalio.mansixpackeditor.R;

public class ShowPanelListener implements View.OnClickListener {
    public final Image_selection_Activity activity;

    public ShowPanelListener(Image_selection_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitLayout.setVisibility(View.VISIBLE);
        activity.backButton.setImageResource(R.drawable.back_1);
    }
}
