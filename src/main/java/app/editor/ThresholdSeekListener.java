package app.editor;

import android.widget.SeekBar;

import com.seltalio.mansixpackeditor.Erase_Background_Activity;

public class ThresholdSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final Erase_Background_Activity activity;
    public ThresholdSeekListener(Erase_Background_Activity act) { activity = act; }

    @Override
    public void onProgressChanged(final SeekBar seekBar, int progress, final boolean fromUser) {
        activity.counterG = progress;
        Erase_Background_Activity.getEraseView(activity).sethresoldSize(activity.counterG);
        System.out.println(".....333......." + progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
