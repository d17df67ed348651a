package app.editor;

import android.view.View;

import com.seltalio.mansixpackeditor.Erase_Background_Activity;

/**
 * Puts back the last stroke that undo took back.
 */
public class RedoClickListener implements View.OnClickListener {
    public final Erase_Background_Activity activity;

    public RedoClickListener(Erase_Background_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only calls the view's redo; no button state is changed here.
        activity.eraseView.redo();
    }
}
