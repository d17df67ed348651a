package app.editor;

import android.view.View;

import com.seltalio.mansixpackeditor.Common_Category_Activity;
import com.seltalio.mansixpackeditor.Erase_Background_Activity;
import com.seltalio.mansixpackeditor.R;

/**
 * The back button. On the accessories screen it opens the exit panel and switches the back button
 * to its active icon; on the erase screen it leaves the screen as Back does.
 */
public class BackClickListener implements View.OnClickListener {
    /**
     * Exactly one of these two is set, depending on the constructor; the other stays null.
     */
    public final Common_Category_Activity activity;
    public final Erase_Background_Activity eraseActivity;

    public BackClickListener(Common_Category_Activity activity) {
        this.activity = activity;
        this.eraseActivity = null;
    }

    public BackClickListener(Erase_Background_Activity eraseActivity) {
        this.activity = null;
        this.eraseActivity = eraseActivity;
    }

    @Override
    public void onClick(View v) {
        // The erase case returns early, so the accessories fields below are never touched for it.
        if (eraseActivity != null) {
            eraseActivity.onBackPressed();
            return;
        }
        activity.exitLayout.setVisibility(View.VISIBLE);
        // back_1 marks the panel as open. NoClickListener restores back.
        activity.backButton.setImageResource(R.drawable.back_1);
    }
}
