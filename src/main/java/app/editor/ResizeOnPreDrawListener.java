/*
 * One-shot pre-draw listener that forces the root layout to the width and height given at
 * construction, just before its first draw.
 */
package app.editor;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.seltalio.mansixpackeditor.Erase_Background_Activity;

public class ResizeOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final RelativeLayout layout;
    public final int width;
    public final int height;

    /**
     * The activity argument is not kept; only the layout and the target size are stored.
     */
    public ResizeOnPreDrawListener(Erase_Background_Activity activity, RelativeLayout root, int w, int h) {
        layout = root;
        width = w;
        height = h;
    }

    @Override
    public boolean onPreDraw() {
        // The listener removes itself first; otherwise the requestLayout below would trigger
        // another pre-draw and repeat the resize every frame.
        layout.getViewTreeObserver().removeOnPreDrawListener(this);
        int heightViews = layout.getMeasuredHeight();
        int widthViews = layout.getMeasuredWidth();
        // The sizes are written straight into the existing layout params and take effect through
        // requestLayout; returning true lets the current frame draw.
        layout.getLayoutParams().width = width;
        layout.getLayoutParams().height = height;
        layout.requestLayout();
        return true;
    }
}
