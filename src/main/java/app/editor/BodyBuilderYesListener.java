package app.editor;

import com.seltalio.mansixpackeditor.Effects_Activity;

/**
 * The back box's answer in the body-builder mode; it does the same as DefaultYesListener.
 */
public class BodyBuilderYesListener extends DefaultYesListener {

    /**
     * Overrides nothing, so any change to DefaultYesListener applies here as well.
     */
    public BodyBuilderYesListener(Effects_Activity activity) {
        super(activity);
    }
}
