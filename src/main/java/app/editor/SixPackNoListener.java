package app.editor;

import com.seltalio.mansixpackeditor.Effects_Activity;

/**
 * The back box's answer in the six-pack mode; it does the same as DefaultNoListener.
 */
public class SixPackNoListener extends DefaultNoListener {

    /**
     * Only passes the activity on; every behaviour comes from DefaultNoListener.
     */
    public SixPackNoListener(Effects_Activity activity) {
        super(activity);
    }
}
