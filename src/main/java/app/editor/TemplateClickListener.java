/*
 * Replaces the suit image with the drawable named by the tapped template button's tag. It then
 * clears the category list and hides the template grid.
 */
package app.editor;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageButton;

import com.seltalio.mansixpackeditor.Body_Builder_Edit_Activity;

public class TemplateClickListener implements View.OnClickListener
{
     public final Body_Builder_Edit_Activity activity;
    
    
    public TemplateClickListener(Body_Builder_Edit_Activity act){activity=act;}
    public void onClick(View v)
    {
        ImageButton button = (ImageButton) v;
        // The button id is stored in counter, which records the chosen template.
        activity.counter = button.getId();
        // The drawable is looked up by name, resourcePrefix plus tag: prefix p and tag 3 give
        // "p3". An unknown name yields id 0, and getDrawable then throws
        // Resources.NotFoundException.
        int resourceId = activity.getApplicationContext().getResources().getIdentifier(activity.resourcePrefix + button.getTag(), "drawable", activity.getApplicationContext().getPackageName());
        // Clears any tint that ColorPickClickListener applied to suitImageView, so the new
        // template shows in its own colours.
        activity.suitImageView.setColorFilter(null);
        activity.backgroundDrawable = activity.getResources().getDrawable(resourceId);
        // The drawable must be a BitmapDrawable, or the cast throws.
        activity.defaultBitmap = ((BitmapDrawable)activity.backgroundDrawable).getBitmap();
        activity.suitImageView.setImageBitmap(activity.defaultBitmap);
        // Emptying the scroll and hiding the grid close the picker; the label turns white.
        activity.categoryScroll.removeAllViews();
        activity.gridLayout.setVisibility(View.INVISIBLE);
        activity.bodySuitText.setTextColor(Color.parseColor("#ffffff"));
    }
 } // Обработчик клика на шаблон в гриде. Применяет drawable к suitImageView
