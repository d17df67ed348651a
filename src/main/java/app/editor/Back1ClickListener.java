package app.editor;

import com.seltalio.mansixpackeditor.Common_Category_Activity;

/**
 * The back arrow of the tool panel: discards the overlay like the cancel button.
 */
public class Back1ClickListener extends CancelClickListener {

    public Back1ClickListener(Common_Category_Activity activity) {
        super(activity);
    }
}
