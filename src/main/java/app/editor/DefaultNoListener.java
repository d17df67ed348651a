package app.editor;

import android.view.View;

import com.seltalio.mansixpackeditor.Effects_Activity;

/**
 * "No" in the back box: hides the box and stays on the effects screen.
 */
public class DefaultNoListener implements View.OnClickListener {
    public final Effects_Activity activity;

    public DefaultNoListener(Effects_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only hides the box; it stays in the layout and can be shown again.
        activity.dialogBoxLayout.setVisibility(View.INVISIBLE);
    }
}
