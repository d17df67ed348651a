/*
 * Switches the background-erase screen to the auto-erase tool. It moves the highlight from the
 * previous tool row to l_auto_erase and sets the static mode flags shared with the erase view. It
 * then refreshes that view and shows the threshold panel in place of the seekbar panel.
 */
package app.editor;

import android.content.ActivityNotFoundException;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.seltalio.mansixpackeditor.Erase_Background_Activity;
import com.seltalio.mansixpackeditor.R;

/**
 * Авто-ластик.
 * Сбрасывает цвет предыдущего toolIndicator, назначает новый
 * l_auto_erase с оранжевым цветом #D6452B, переключает флаги режимов,
 * прячет seekbarLayout, показывает thresholdLayout.
 */
public class AutoEraseClickListener implements View.OnClickListener {
    /**
     * Activity whose toolIndicator, panels and erase view each click changes.
     */
    public final Erase_Background_Activity activity;

    public AutoEraseClickListener(Erase_Background_Activity act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        // toolIndicator holds the row highlighted by the previous tool click; when it is null
        // there is nothing to clear, so that step is skipped.
        LinearLayout layout = activity.toolIndicator;
        if (layout != null) {
            // Any error from clearing the old highlight is only printed, so the switch to
            // auto-erase still completes.
            try {
                // Alpha 00 makes the colour fully transparent, which removes the old highlight.
                layout.setBackgroundColor(Color.parseColor("#00ffffff"));
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (StackOverflowError e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // The auto-erase row becomes the new indicator, so the next tool click clears this
        // highlight in turn.
        activity.toolIndicator = (LinearLayout) activity.findViewById(R.id.l_auto_erase);
        activity.toolIndicator.setBackgroundColor(Color.parseColor("#D6452B"));
        // These static flags are shared with the erase view: drawing and erasing are turned off
        // and zoomMode is turned on before the view is redrawn.
        Erase_Background_Activity.drawMode = false;
        Erase_Background_Activity.eraseMode = false;
        Erase_Background_Activity.zoomMode = true;
        // Order matters: draw the crosshair, reset the touch state, then invalidate so the next
        // frame uses the new mode.
        Erase_Background_Activity.getEraseView(activity).drawCrosshair();
        Erase_Background_Activity.getEraseView(activity).resetTouchState();
        Erase_Background_Activity.getEraseView(activity).invalidate();
        // INVISIBLE hides the brush panel but keeps its layout space, so the threshold panel can
        // take its place without the layout shifting.
        activity.seekbarLayout.setVisibility(View.INVISIBLE);
        activity.thresholdLayout.setVisibility(View.VISIBLE);
    }
}
