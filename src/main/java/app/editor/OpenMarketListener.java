/*
 * Opens AppConstants.storeUrl with an ACTION_VIEW intent, so any installed app that handles the
 * link can show it.
 */
package app.editor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.seltalio.mansixpackeditor.MainActivity;

public class OpenMarketListener implements View.OnClickListener {
    public final MainActivity activity;

    public OpenMarketListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Uri marketUri = Uri.parse(AppConstants.storeUrl);
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        // If no installed app can handle the URI, startActivity throws ActivityNotFoundException,
        // and a long toast is shown instead.
        try {
            activity.startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity.getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }
}
