/*
 * Stores the threshold seekbar's progress on the activity and passes it unchanged to the erase
 * view; unlike the offset and smoothness bars, there is no floor.
 */
package app.editor;

import android.widget.SeekBar;

import com.seltalio.mansixpackeditor.Erase_Background_Activity;

public class ThresholdSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final Erase_Background_Activity activity;
    public ThresholdSeekListener(Erase_Background_Activity act) { activity = act; }

    @Override
    public void onProgressChanged(final SeekBar seekBar, int progress, final boolean fromUser) {
        // No offset is added: progress 0 gives threshold 0 and progress 40 gives 40.
        activity.threshold = progress;
        Erase_Background_Activity.getEraseView(activity).setThreshold(activity.threshold);
        // Prints every change to standard output.
        System.out.println(".....333......." + progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
