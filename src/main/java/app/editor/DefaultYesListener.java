package app.editor;

import android.view.View;

import com.seltalio.mansixpackeditor.Effects_Activity;

/**
 * "Yes" in the back box: leaves the effects screen.
 */
public class DefaultYesListener implements View.OnClickListener {
    public final Effects_Activity activity;

    public DefaultYesListener(Effects_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Finishing returns to the previous screen in the back stack.
        activity.finish();
    }
}
