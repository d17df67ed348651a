package app.editor;

import android.widget.SeekBar;

import com.seltalio.mansixpackeditor.Erase_Background_Activity;

public class BrushSizeListener  implements SeekBar.OnSeekBarChangeListener
{
    public final Erase_Background_Activity activity;
    public BrushSizeListener(Erase_Background_Activity act) { activity = act; }

     public void onProgressChanged(final SeekBar seekBar, int progress, final boolean fromUser) {
             // Stores the raw progress in brushSize and passes it on as the erase view's brush
             // size, without any offset.
             activity.brushSize = progress;
             Erase_Background_Activity.getEraseView(activity).setBrushSize(activity.brushSize);
              System.out.println(".....333......."+progress);
             }
            
            
             public void onStartTrackingTouch(SeekBar seekBar)
             {
             }
            
            
             public void onStopTrackingTouch(SeekBar seekBar)
             {
             }
            } // Логика смены размера кисти
