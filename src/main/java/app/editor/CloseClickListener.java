/*
 * Finishes the body-builder edit activity as soon as the view is clicked, with no save or
 * confirmation step.
 */
package app.editor;

import android.view.View;

import com.seltalio.mansixpackeditor.Body_Builder_Edit_Activity;

public class CloseClickListener implements View.OnClickListener
{
     public final Body_Builder_Edit_Activity activity;
    
    
    public CloseClickListener(Body_Builder_Edit_Activity act){activity=act;}
     public void onClick(View v)
     {
     activity.finish();
     }

} // Закрывает редактор
