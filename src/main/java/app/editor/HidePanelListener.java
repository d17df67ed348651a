/*
 * Hides the exit panel on the selection screen and restores the plain back icon, reversing what
 * ShowPanelListener shows.
 */
package app.editor;

import android.view.View;

import com.seltalio.mansixpackeditor.Image_selection_Activity;
import com.seltalio.mansixpackeditor.R;

public class HidePanelListener implements View.OnClickListener {
    public final Image_selection_Activity activity;

    public HidePanelListener(Image_selection_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.backButton.setImageResource(R.drawable.back);
        activity.exitLayout.setVisibility(View.INVISIBLE);
    }
}
