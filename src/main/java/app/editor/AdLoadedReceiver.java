/*
 * Broadcast receiver that prints a fixed line to standard output for every broadcast it gets; its
 * constructor ignores the activity it is given.
 */
package app.editor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.seltalio.mansixpackeditor.Body_Builder_Edit_Activity;

public class AdLoadedReceiver extends BroadcastReceiver {
    public AdLoadedReceiver(Body_Builder_Edit_Activity act) { }
    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("Ad loaded  !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
    }
}
