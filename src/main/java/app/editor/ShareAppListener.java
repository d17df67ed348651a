/*
 * Share-app button: builds a plain-text ACTION_SEND intent carrying the share message and the
 * store URL, and starts it on the activity.
 */
package app.editor;

import android.content.Intent;
import android.view.View;

import com.seltalio.mansixpackeditor.MainActivity;

/**
 * Shares the app as text: the share message followed directly by the store URL.
 */
public class ShareAppListener implements View.OnClickListener {
    public final MainActivity activity;

    public ShareAppListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The strings are joined with nothing between them, so any gap before the URL has to come
        // from shareText itself.
        String shareBody = AppConstants.shareText + AppConstants.storeUrl;
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // Started directly, with no chooser wrapped around it.
        activity.startActivity(sharingIntent);
    }
}
