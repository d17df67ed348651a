package app.editor;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageButton;

import com.seltalio.mansixpackeditor.Common_Category_Activity;

/**
 * Places the tapped thumbnail's art as the overlay and resets every transform to its starting
 * value.
 */
public class ThumbnailClickListener implements View.OnClickListener {
    public final Common_Category_Activity activity;

    public ThumbnailClickListener(Common_Category_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only ImageButtons may get this listener, since any other view fails the cast.
        ImageButton button = (ImageButton) v;
        // The art's name is artPrefix joined with the button's tag, for example "hair_3".
        int resId = activity.getApplicationContext().getResources()
                .getIdentifier(activity.artPrefix + button.getTag(), "drawable",
                        activity.getApplicationContext().getPackageName());
        // The tag must name an existing drawable. For an unknown name getIdentifier gives 0, and
        // getDrawable(0) below then throws.
        activity.topImage.setImageResource(resId);
        // Clears any colour tint left over from the previous overlay.
        activity.topImage.setColorFilter(null);
        activity.backgroundDrawable = activity.getResources().getDrawable(resId);
        // The art must be a bitmap, otherwise the cast throws. The screen keeps its own copy, since
        // onDestroy recycles it and Resources keeps the drawable's bitmap cached.
        activity.originalBitmap = ((BitmapDrawable) activity.backgroundDrawable).getBitmap()
                .copy(Bitmap.Config.ARGB_8888, false);
        // Empties the thumbnail list after the pick, so it must be filled again before the grid is
        // shown next time.
        activity.categoryScroll.removeAllViews();
        // The seek bar and the image alpha both go to 255, fully opaque.
        activity.opacitySeekBar.setProgress(255);
        activity.topImage.setImageAlpha(255);
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.gridLayout.setVisibility(View.INVISIBLE);
        activity.topLayout.setVisibility(View.INVISIBLE);
        activity.colorsLayout.setVisibility(View.VISIBLE);
        activity.bottomLayout.setVisibility(View.VISIBLE);
        activity.catLayout.setVisibility(View.INVISIBLE);
        activity.resetCategoryIcons();
        // initImageTransform scales onto transformMatrix, so it restarts from identity, with scale
        // 0.4, no rotation and minimum scale 0.1; earlier gestures do not carry over.
        activity.transformMatrix = new Matrix();
        activity.mScaleFactor = 0.4f;
        activity.mRotation = 0.0f;
        activity.mMinimumScale = 0.1f;
        // Focus and opacity restart as well, with mOpacity matching the seek bar's 255.
        activity.mFocusX = 0.0f;
        activity.mFocusY = 0.0f;
        activity.mOpacity = 255;
        // Runs last, once the new bitmap and every reset field are in place.
        activity.initImageTransform(activity.IMAGE_WIDTH, activity.IMAGE_HEIGHT);
    }
}
