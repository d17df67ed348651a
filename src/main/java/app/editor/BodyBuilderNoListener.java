package app.editor;

import com.seltalio.mansixpackeditor.Effects_Activity;

/**
 * The back box's answer in the body-builder mode; it does the same as DefaultNoListener.
 */
public class BodyBuilderNoListener extends DefaultNoListener {

    /**
     * Overrides nothing, so any change to DefaultNoListener applies here as well.
     */
    public BodyBuilderNoListener(Effects_Activity activity) {
        super(activity);
    }
}
