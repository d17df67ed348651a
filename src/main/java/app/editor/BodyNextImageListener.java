/*
 * Steps the suit image forward by one. It raises the activity's shared counter and loads the
 * drawable named by resourcePrefix followed by that number. The loaded bitmap replaces both
 * defaultBitmap and the shown image. BodyPreviousImageListener moves the same counter the other
 * way.
 */
package app.editor;

import android.content.ActivityNotFoundException;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Toast;

import com.seltalio.mansixpackeditor.Body_Builder_Edit_Activity;

public class BodyNextImageListener implements View.OnClickListener {

    public final Body_Builder_Edit_Activity activity;

    public BodyNextImageListener(Body_Builder_Edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // At 15 a toast is shown and the method returns. Because the counter is raised before the
        // lookup, a tap at 14 loads number 15, which is the highest one ever loaded.
        if (activity.counter >= 15) {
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

        activity.counter += 1;

        // The name is resolved at run time. For example, a counter of 4 looks up resourcePrefix
        // followed by "4" as a drawable of this package.
        int id = activity.context.getResources().getIdentifier(activity.resourcePrefix + activity.counter, "drawable",
                activity.context.getPackageName());

        activity.backgroundDrawable = activity.getResources()
                .getDrawable(id);
        // defaultBitmap is replaced as well, so a later flip works from the newly loaded suit.
        activity.defaultBitmap = ((BitmapDrawable) activity.backgroundDrawable)
                .getBitmap();

        activity.suitImageView.setImageBitmap(activity.defaultBitmap);
    }
}
