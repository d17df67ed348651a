/*
 * Handles the dismiss choice on the exit panel by hiding exitLayout and restoring the back
 * button's normal icon.
 */
package app.editor;

import android.view.View;

import com.seltalio.mansixpackeditor.Body_Builder_Edit_Activity;
import com.seltalio.mansixpackeditor.R;

public class ExitNoClickListener implements View.OnClickListener
{
     public final Body_Builder_Edit_Activity activity;
    public ExitNoClickListener(Body_Builder_Edit_Activity act) { activity = act; }
     public void onClick(View v)
     {
             // INVISIBLE keeps the panel's layout space, so the surrounding views do not move.
             activity.exitLayout.setVisibility(View.INVISIBLE);
             activity.backButton.setImageResource(R.drawable.back);


     }

} // Прячет exitLayout и возвращает иконку back
