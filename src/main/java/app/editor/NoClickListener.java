package app.editor;

import android.view.View;

import com.seltalio.mansixpackeditor.Common_Category_Activity;
import com.seltalio.mansixpackeditor.R;

/**
 * "No" in the exit panel: closes the panel and restores the idle back icon.
 */
public class NoClickListener implements View.OnClickListener {
    public final Common_Category_Activity activity;

    public NoClickListener(Common_Category_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Reverses BackClickListener's two steps; both only set view state, so their order does
        // not matter.
        activity.backButton.setImageResource(R.drawable.back);
        activity.exitLayout.setVisibility(View.INVISIBLE);
    }
}
