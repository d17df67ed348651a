/*
 * Tints the face or suit image with the colour tied to the tapped swatch button. The button id
 * acts as a 1-based index into colorHexes, and id 1 clears the tint.
 */
package app.editor;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageButton;

import com.seltalio.mansixpackeditor.Body_Builder_Edit_Activity;

public class ColorPickClickListener implements View.OnClickListener
{
     public final Body_Builder_Edit_Activity activity;
    
    
    public ColorPickClickListener(Body_Builder_Edit_Activity act){activity=act;}
     public void onClick(View v)
     {
             // Only ImageButton views may use this listener; any other view type makes the cast
             // throw.
             ImageButton button = (ImageButton) v;
            activity.BlickAnimation(button);
    
            // Example: id 1 clears the filter, and id 4 uses colorHexes.get(3) with "#" added in
            // front.
            int id = button.getId();

            try {
                // Only the value "face" targets mainImageView; every other tintTarget value tints
                // suitImageView.
                if(id == 1) {
                    // tintTarget "face" tints mainImageView; any other value tints suitImageView.
                    if(activity.tintTarget.equals("face")) {
                        activity.mainImageView.setColorFilter(null);
                    } else {
                        activity.suitImageView.setColorFilter(null);
                    }

                } else {
                    if(activity.tintTarget.equals("face")) {
                        // MULTIPLY scales each colour channel of the image by the swatch colour,
                        // so a white swatch leaves the image unchanged and darker swatches darken
                        // it.
                        activity.mainImageView.setColorFilter(Color.parseColor("#" + activity.colorHexes.get(id - 1)), PorterDuff.Mode.MULTIPLY);
                    } else {
                        activity.suitImageView.setColorFilter(Color.parseColor("#" + activity.colorHexes.get(id - 1)), PorterDuff.Mode.MULTIPLY);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String ccode = "#" + activity.colorHexes.get(id - 1);
    
    
            }
} // Обработчик клика на цветную кнопку
