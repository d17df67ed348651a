/*
 * Feedback button of the rating dialog. It calls sendFeedbackEmail and then stores false under
 * pref_app_rate in the shared AppPreferences.
 */
package app.editor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.seltalio.mansixpackeditor.MainActivity;

public class RateDialogFeedbackListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public RateDialogFeedbackListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity.sendFeedbackEmail(activity);
        Context context = activity.getApplicationContext();
        // AppPreferences is created on first use with the application context and reused by later
        // calls.
        if (AppPreferences.instance == null) {
            AppPreferences.instance = new AppPreferences(context);
        }

        SharedPreferences.Editor editor = AppPreferences.instance.prefs.edit();
        editor.putBoolean("pref_app_rate", false);
        // commit writes to storage before returning, unlike apply, which writes in the background.
        editor.commit();

    }
}
