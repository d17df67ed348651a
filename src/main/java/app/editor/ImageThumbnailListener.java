/*
 * Starts editing an overlay picked from the thumbnail strip. The tapped button's tag names a
 * drawable, which is shown untinted on the top image, and a bitmap copy of it becomes
 * originalBitmap. The category strip then gives way to the editing panels. Every transform value
 * is reset before initTransform prepares the new image.
 */
package app.editor;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageButton;

import com.seltalio.mansixpackeditor.Image_selection_Activity;

public class ImageThumbnailListener implements View.OnClickListener {
    public final Image_selection_Activity activity;

    public ImageThumbnailListener(Image_selection_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImageButton button = (ImageButton) v;
        // The name is folderName plus the button's tag: for example, a tag of 7 looks up
        // folderName followed by "7" as a drawable of this package.
        int resId = activity.getApplicationContext().getResources()
                .getIdentifier(activity.folderName + button.getTag(), "drawable",
                        activity.getApplicationContext().getPackageName());
        activity.topImage.setImageResource(resId);
        activity.topImage.setColorFilter(null);
        activity.drawable = activity.getResources().getDrawable(resId);
        // Assumes the overlay drawable is a bitmap, otherwise the cast throws. The screen keeps its
        // own copy, since onDestroy recycles it and Resources keeps the drawable's bitmap cached.
        activity.originalBitmap = ((BitmapDrawable) activity.drawable)
                .getBitmap().copy(Bitmap.Config.ARGB_8888, false);
        activity.categoryScroll.removeAllViews();
        // The seek bar and the image alpha are both set to 255, so the slider matches the fully
        // opaque overlay.
        activity.opacitySeekBar.setProgress(255);
        activity.topImage.setImageAlpha(255);
        activity.l1Layout.setVisibility(View.VISIBLE);
        activity.gridLayout.setVisibility(View.INVISIBLE);
        activity.topLayout.setVisibility(View.INVISIBLE);
        activity.colorsLayout.setVisibility(View.VISIBLE);
        activity.bottomLayout.setVisibility(View.VISIBLE);
        activity.catLayout.setVisibility(View.INVISIBLE);
        activity.resetCategoryIcons();
        // Each transform value is reset so that nothing from the previous overlay carries over: a
        // fresh matrix, scale 0.4, rotation 0, minimum scale 0.1, focus at 0,0 and alpha 255.
        Image_selection_Activity.setTransformMatrix(activity,new Matrix());
        Image_selection_Activity.setScale(activity,0.4f);
        Image_selection_Activity.setRotation(activity,0.0f);
        Image_selection_Activity.setMinScale(activity,0.1f);
        Image_selection_Activity.setFocusX(activity,0.0f);
        Image_selection_Activity.setFocusY(activity,0.0f);
        Image_selection_Activity.setAlpha(activity,255);
        activity.scaleMatrix = new Matrix();
        activity.gestureDetector = new ScaleGestureDetector(activity, activity.new ScaleListener(activity));
        // initTransform runs last, after all the resets, with the image width and height read
        // through the activity.
        activity.initTransform(Image_selection_Activity.getImageWidth(activity),Image_selection_Activity.getImageHeight(activity));
    }
}
