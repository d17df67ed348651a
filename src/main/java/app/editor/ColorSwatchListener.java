/*
 * Applies a swatch colour to the top image of the selection screen. The tapped button's view id
 * picks an entry in colorHexes, which is drawn with the activity's blend mode.
 */
package app.editor;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;

import com.seltalio.mansixpackeditor.Image_selection_Activity;

public class ColorSwatchListener implements View.OnClickListener {
    public final Image_selection_Activity activity;

    public ColorSwatchListener(Image_selection_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImageButton button = (ImageButton) v;
        this.activity.BlickAnimation(button);
        int id = button.getId();
        // Id 1 removes the tint. Any other id n uses entry n−1, prefixed with "#": for example, id
        // 3 uses the third hex string.
        if (id == 1) {
            this.activity.topImage.setColorFilter(null);
        } else {
            this.activity.topImage.setColorFilter(Color.parseColor("#" + this.activity.colorHexes.get(id - 1)),
                    this.activity.blendMode);
        }
    }
}
