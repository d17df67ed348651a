package app.editor;

import android.content.DialogInterface;

import com.seltalio.mansixpackeditor.MainActivity;

/**
 * "Ask later" in the Back dialog: closes the app and leaves pref_app_rate as it is, so the prompt
 * comes again next time.
 */
public class RateDialogLaterListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public RateDialogLaterListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only finishes; no preference is touched, so the rate prompt comes again on a later Back.
        activity.finish();
    }
}
