package app.editor;

import com.seltalio.mansixpackeditor.Common_Category_Activity;

/**
 * The back arrow of the tool panel: discards the overlay like the cancel button.
 */
public class PanelBackClickListener extends CancelClickListener {

    /**
     * Overrides nothing, so any change to CancelClickListener applies here too.
     */
    public PanelBackClickListener(Common_Category_Activity activity) {
        super(activity);
    }
}
