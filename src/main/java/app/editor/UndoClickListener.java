/*
 * Undo button of the erase screen: each click asks the activity's eraseView to take back its last
 * stroke.
 */
package app.editor;

import android.view.View;

import com.seltalio.mansixpackeditor.Erase_Background_Activity;

/**
 * Takes back the last erase stroke.
 */
public class UndoClickListener implements View.OnClickListener {
    public final Erase_Background_Activity activity;

    public UndoClickListener(Erase_Background_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // RedoClickListener puts the stroke back through the same view.
        activity.eraseView.undo();
    }
}
