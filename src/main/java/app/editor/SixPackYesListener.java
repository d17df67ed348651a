package app.editor;

import com.seltalio.mansixpackeditor.Effects_Activity;

/**
 * The back box's answer in the six-pack mode; it does the same as DefaultYesListener.
 */
public class SixPackYesListener extends DefaultYesListener {

    /**
     * Only passes the activity on; every behaviour comes from DefaultYesListener.
     */
    public SixPackYesListener(Effects_Activity activity) {
        super(activity);
    }
}
