/*
 * Toggles the erase screen's backdrop between two transparency patterns. The darkBackground flag
 * tracks which one is showing, and the toggle button's icon swaps with it.
 */
package app.editor;

import android.view.View;
import android.widget.RelativeLayout;

import com.seltalio.mansixpackeditor.Erase_Background_Activity;
import com.seltalio.mansixpackeditor.R;

/**
 * Toggle прозрачности фона редактора.
 * Если darkBackground=true — сбрасывает его и устанавливает trans_icon2
 * и transparent_1, иначе выставляет его и ставит trans_icon1 и transparent_2.
 */
public class TransparencyToggleListener implements View.OnClickListener {
    public final Erase_Background_Activity activity;

    public TransparencyToggleListener(Erase_Background_Activity act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        RelativeLayout layout;
        int backgroundId;
        // Each click flips the flag, so two clicks bring back the starting backdrop and icon.
        if (activity.darkBackground) {
            activity.darkBackground = false;
            Erase_Background_Activity.getBgColorButton(activity).setImageResource(R.drawable.trans_icon2);
            layout = activity.rootLayout;
            backgroundId = R.drawable.transparent_1;
        } else {
            activity.darkBackground = true;
            Erase_Background_Activity.getBgColorButton(activity).setImageResource(R.drawable.trans_icon1);
            layout = activity.rootLayout;
            backgroundId = R.drawable.transparent_2;
        }
        // Both branches choose rootLayout and differ only in the icon and background resource, so
        // the background is set once here.
        layout.setBackgroundResource(backgroundId);
    }
}
