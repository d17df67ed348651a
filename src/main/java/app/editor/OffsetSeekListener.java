/*
 * Maps the offset seekbar to the erase view's offset distance by adding 50 to the progress and
 * passing the result on.
 */
package app.editor;

import android.widget.SeekBar;

import com.seltalio.mansixpackeditor.Erase_Background_Activity;

public class OffsetSeekListener  implements SeekBar.OnSeekBarChangeListener
{

    public final Erase_Background_Activity activity;
    public OffsetSeekListener(Erase_Background_Activity act) { activity = act; }

    public void onProgressChanged(final SeekBar seekBar, int progress, final boolean fromUser) {
             // The 50 is a floor on the distance: progress 0 gives 50 and progress 100 gives 150.
             activity.offsetDistance = progress+50;
             Erase_Background_Activity.getEraseView(activity).setOffsetDistanceSize(activity.offsetDistance);
              System.out.println(".....333......."+progress);
             }
            
            
             /**
              * Starting and stopping a drag need no handling here; only the progress changes
              * matter.
              */
             public void onStartTrackingTouch(SeekBar seekBar)
             {
             }
            
            
             public void onStopTrackingTouch(SeekBar seekBar)
             {
             }
            
            } // Логика offset-seekbar
