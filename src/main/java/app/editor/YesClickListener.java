package app.editor;

import android.view.View;

import com.seltalio.mansixpackeditor.Common_Category_Activity;

/**
 * "Yes" in the exit panel: leaves the accessories screen.
 */
public class YesClickListener implements View.OnClickListener {
    public final Common_Category_Activity activity;

    public YesClickListener(Common_Category_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only finishes this screen; Android then shows the previous activity on the back stack,
        // if there is one.
        activity.finish();
    }
}
