/*
 * Handles a broadcast by reading the boolean extra "adLoaded" into a local value and printing a
 * fixed line to standard output; the constructor keeps no activity reference.
 */
package app.editor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.seltalio.mansixpackeditor.Image_selection_Activity;

public class AdLoadedExtrasReceiver extends BroadcastReceiver
{
    public AdLoadedExtrasReceiver(Image_selection_Activity act) { }
     public void onReceive(Context context, Intent intent)
     {
     Bundle extras = intent.getExtras();
     boolean adLoaded = extras.getBoolean("adLoaded");
      System.out.println("Ad loaded  !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
     }
    }
