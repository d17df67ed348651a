/*
 * Steps the suit image back by one. It lowers the activity's shared counter and loads the drawable
 * named by resourcePrefix followed by that number. The loaded bitmap replaces both defaultBitmap
 * and the shown image. BodyNextImageListener moves the same counter forward.
 */
package app.editor;

import android.content.ActivityNotFoundException;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Toast;

import com.seltalio.mansixpackeditor.Body_Builder_Edit_Activity;

public class BodyPreviousImageListener implements View.OnClickListener {

    public final Body_Builder_Edit_Activity activity;

    public BodyPreviousImageListener(Body_Builder_Edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // At 0 a toast is shown and the method returns. Because the counter is lowered before the
        // lookup, a tap at 1 loads number 0, so together with the forward listener the loaded
        // numbers stay within 0 to 15.
        if (activity.counter <= 0) {

            try {
                Toast.makeText(activity, "No more images", Toast.LENGTH_SHORT).show();
                return;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (StackOverflowError e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }


        }

        activity.counter -= 1;

        // For example, a counter dropping from 5 to 4 looks up resourcePrefix followed by "4" as a
        // drawable of this package.
        int id = activity.context.getResources().getIdentifier(activity.resourcePrefix + activity.counter, "drawable",
                activity.context.getPackageName());
        activity.backgroundDrawable = activity.getResources()
                .getDrawable(id);
        // defaultBitmap is replaced as well, so a later flip works from the newly shown suit.
        activity.defaultBitmap = ((BitmapDrawable) activity.backgroundDrawable)
                .getBitmap();

        activity.suitImageView.setImageBitmap(activity.defaultBitmap);
    }
}
