/*
 * Passes the smoothness seekbar's progress plus 2 to the erase view.
 */
package app.editor;

import android.widget.SeekBar;

import com.seltalio.mansixpackeditor.Erase_Background_Activity;

public class SmoothnessListener  implements SeekBar.OnSeekBarChangeListener
{
    public final Erase_Background_Activity activity;
    public SmoothnessListener(Erase_Background_Activity act) { activity = act; }

     public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
     {
    	
    	// The +2 sets a floor: progress 0 gives smoothness 2 and progress 10 gives 12. Start and
    	// stop of a drag need no handling.
    	Erase_Background_Activity.getEraseView(activity).setSmoothness(progress+2);
     }
    
    
     public void onStartTrackingTouch(SeekBar seekBar)
     {
     }
    
    
     public void onStopTrackingTouch(SeekBar seekBar)
     {
     }
    } // Логика сглаживания кисти
