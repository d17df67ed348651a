/*
 * Opens CreationActivity from the main screen. The explicit intent is built on the application
 * context but started through the activity.
 */
package app.editor;

import android.content.Intent;
import android.view.View;

import com.seltalio.mansixpackeditor.MainActivity;
import com.seltalio.mansixpackeditor.mycreation.CreationActivity;

public class OpenCreationsListener implements View.OnClickListener {
    public final MainActivity activity;

    public OpenCreationsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(),
                CreationActivity.class);
        activity.startActivity(intent);

    }
}
