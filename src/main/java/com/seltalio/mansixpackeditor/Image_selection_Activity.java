/*
 * Lets the user lay a body-part picture over a photo and save the combined result. The photo is
 * scaled to fit the screen and shown in the bottom view. The overlay is in the top view, whose
 * matrix is rebuilt on every touch from shared fields: scale, rotation, focusX/focusY and alpha.
 * The gesture listeners, the opacity seek bar and the flip and palette buttons write those fields
 * or tint the overlay. onClickCat fills a two-column grid of category thumbnails, and
 * showColorPalette builds a strip of tint swatches from colorHexes. saveAndShare captures the root
 * layout, rescales it, writes a PNG and opens the next screen. onCreate must fit the photo before
 * initTransform creates the detectors, because onTouch depends on them.
 */
package com.seltalio.mansixpackeditor;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.editor.AdLoadedExtrasReceiver;
import app.editor.ColorSwatchListener;
import app.editor.DirectoryCleaner;
import app.editor.HidePanelListener;
import app.editor.ImageApplyListener;
import app.editor.ImageAssets;
import app.editor.ImageSelectionFinishTask;
import app.editor.ImageSelectionCancelListener;
import app.editor.ImageSelectionResetListener;
import app.editor.ImageSelectionTaskCallback;
import app.editor.ImageThumbnailListener;
import app.editor.MoveGestureDetector;
import app.editor.RotateGestureDetector;
import app.editor.ShoveGestureDetector;
import app.editor.ShowPanelListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * All editing state lives in public fields so the listener objects can read and write it. The
 * activity is also the touch listener for the top image, and initTransform registers it there.
 */
@SuppressLint({ "WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak", "ClickableViewAccessibility" })
public class Image_selection_Activity extends Activity implements View.OnTouchListener{
	
// Local receiver built around this activity. ReceiverRegisterTask registers it for
// "AdLoadedNotification", and onDestroy unregisters it.
public BroadcastReceiver receiver = new AdLoadedExtrasReceiver(this);
	
	// Runnable that onCreate posts with a 2000 ms delay. It fetches the receiver through the
	// static getReceiver accessor.
	class ReceiverRegisterTask implements Runnable {
		public final Image_selection_Activity activity;

		public ReceiverRegisterTask(Image_selection_Activity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// A screen closed within the two seconds has unregistered already: nothing to register.
			if (activity.isDestroyed()) return;
			// A LocalBroadcastManager registration only receives intents sent through
			// LocalBroadcastManager in the same process, not system-wide broadcasts.
			LocalBroadcastManager.getInstance(activity)
					.registerReceiver(Image_selection_Activity.getReceiver(activity), new IntentFilter("AdLoadedNotification"));
		}
	}

	// Main-thread handler that runs the delayed receiver registration. FlipClickListener replaces
	// it on every click, but runnables already posted still run, because a Handler posts to its
	// looper, not to this field.
	public Handler handler = new Handler();

    // Shows the fitted photo (sourceBitmap). ZoomListener sets its image matrix.
    public ImageView bottomImage;
    // The overlay that onTouch moves, scales, rotates and fades. ApplyColors tints it and
    // FlipClickListener swaps its bitmap.
    public ImageView topImage;
    // The unmirrored overlay bitmap. FlipClickListener mirrors it or restores it, and onDestroy
    // recycles it.
    public Bitmap originalBitmap;
    public Bitmap tempBitmap;
    // The photo after fitBitmap. Its size becomes imageWidth/imageHeight and, through onCreate,
    // the size of the root and top views.
    public Bitmap sourceBitmap;
    // Matrix reused by ZoomListener. It is overwritten with setScale on each event, not
    // accumulated.
    public Matrix scaleMatrix;
    public ScaleGestureDetector scaleDetector;
    public RotateGestureDetector rotationDetector;
    public ShoveGestureDetector shoveDetector;
    public MoveGestureDetector moveDetector;
    // Fed from onTouchEvent, which sees only touches no view consumed. It drives ZoomListener,
    // whereas scaleDetector drives the overlay.
    public ScaleGestureDetector gestureDetector;

    // Holds the last hex string loadSkinTones appended, which is "FAFAFA" after the loop ends.
    public String currentColor;
    public ImageButton colorToggleButton;

    public RelativeLayout rootLayout;
    public RelativeLayout gridLayout;
    public RelativeLayout colorsLayout; 

    // Display size in pixels. onCreate lowers screenHeight by 130 dp before it is used as the
    // fitting limit for the photo.
    public int screenWidth;
    public int screenHeight;
    // Size of the fitted photo. These values are the clamping bounds in MoveListener and the basis
    // of the pivot in initTransform and onTouch.
    public int imageWidth;
    public int imageHeight;

    public PorterDuff.Mode blendMode = PorterDuff.Mode.MULTIPLY;
    // Number of thumbnails for the selected category, set by onClickCat (34, 32, 15 or 32).
    public int categoryCount;
    public Drawable drawable;

    public LinearLayout bottomLayout;
    public LinearLayout topLayout;
    public LinearLayout catLayout;
    public ScrollView categoryScroll;
    public HorizontalScrollView colorScroll;
    // Thumbnail buttons indexed by the same position as drawableIds.
    public ImageButton[] smallButtons;
    // Swatch buttons from showColorPalette. Slots 1 to colorHexes.size() are filled, and slot 0
    // stays null.
    public ImageButton[] colorButtons;

    public ImageButton flipButton;
    public ImageButton cancelButton;
    public ImageButton doneButton;
    public ImageButton bicepsButton;
    public ImageButton absButton;
    public ImageButton chestButton;
    public ImageButton backButton;
    public ImageButton saveButton;
    public ImageButton eightPacksButton;

    public RelativeLayout l1Layout;
    public RelativeLayout exitLayout;
    public Button yesButton;
    public Button noButton;

    public InterstitialAd interstitialAd;
    public TextView bicepsText;
    public TextView eightPacksText;
    public TextView bodyText;
    public TextView chestText;
    public ImageView backImage;

    public String baseName;
    // One of "biceps", "abs", "abs1" or "chest", set by onClickCat. ColorToggleListener switches
    // on it.
    public String category;
    public String imagePrefix;
    public SeekBar opacitySeekBar;

    // Drawable resource ids for the current category's thumbnails, rebuilt by each
    // loadCategoryButtons call.
    public ArrayList<Integer> drawableIds = new ArrayList<>();
    // Hex strings without a leading '#', filled once by loadSkinTones and read by
    // showColorPalette.
    public ArrayList<String> colorHexes = new ArrayList<>();
    // Toggle flags for the four category buttons. After onClickCat runs, at most one of them is
    // true.
    public boolean bicepsSelected = false;
    public boolean absSelected = false;
    public boolean eightPacksSelected = false;
    public boolean chestSelected = false;
    // true while the top image shows originalBitmap unmirrored, and false while it shows the
    // horizontally mirrored copy.
    public Boolean flipped = true;

    public ProgressDialog progressDialog;
    // Overlay opacity in 0..255. The seek bar and ShoveOpacityListener both write it, and onTouch
    // applies it to the top image.
    public int alpha = 255;
    public String namePrefix;
    public String folderName;
    // Where the centre of the overlay sits, in top-view pixels. initTransform starts it at the
    // middle of the photo, and MoveListener clamps it.
    public float focusX = 0f;
    // Overlay zoom factor: 0.4 at start, kept within 0.03..10 by ScaleListener. initTransform
    // compares it with minScale.
    public float scale = 0.4f;
    public float minScale = 0.1f;
    // Accumulated overlay rotation, with no bound. onTouch passes it to Matrix.postRotate, which
    // takes degrees.
    public float rotation = 0f;
    public float focusY = 0f;
    // Image matrix of the top view. initTransform builds its first value, and onTouch resets and
    // rebuilds it on every touch.
    public Matrix transformMatrix = new Matrix();
    
    // Turns a vertical two-finger shove into opacity. The midpoint's Y delta is added to alpha and
    // the sum is clamped to 0..255, so alpha 250 with a delta of 12 gives 262 and is stored as
    // 255. The seek bar's position is not moved.
    private class ShoveOpacityListener extends ShoveGestureDetector.SimpleTransformListener {
		public final Image_selection_Activity activity;

		ShoveOpacityListener(Image_selection_Activity activity) {
			this.activity = activity;
		}

        @Override
        public boolean onTransform(ShoveGestureDetector detector) {
            this.activity.alpha = (int) (activity.alpha + detector.getMidYDelta());
            if (this.activity.alpha > 255) {
                this.activity.alpha = 255;
            } else if (this.activity.alpha < 0) {
                this.activity.alpha = 0;
            }
            return true;
        }
    }

    // Drags the overlay by adding the focus delta to focusX/focusY. focusX is kept within
    // -90..imageWidth and focusY within 0..imageHeight. For example, focusX 10 with a delta of
    // -120 becomes -110 and is set back to -90.
    private class MoveListener extends MoveGestureDetector.MoveGestureListener {
    	public final Image_selection_Activity activity;

		MoveListener(Image_selection_Activity activity) {
			this.activity = activity;
		}

        @Override
        public boolean onMove(MoveGestureDetector detector) {
            PointF delta = detector.focusDelta;

            this.activity.focusX += delta.x;
            this.activity.focusY += delta.y;
            // Each bound is checked, so both axes are kept in on the same move.
            if (this.activity.focusX <= -90.0f) {
                this.activity.focusX = -90.0f;
            }
            if (this.activity.focusY <= 0.0f) {
                this.activity.focusY = 0.0f;
            }
            if (this.activity.focusX > ((float) this.activity.imageWidth)) {
                // The static setter stores the bound exactly as the direct assignments above do.
                Image_selection_Activity.setFocusX(this.activity, (float) this.activity.imageWidth);
            }
            if (this.activity.focusY > ((float) this.activity.imageHeight)) {
                Image_selection_Activity.setFocusY(this.activity, (float) this.activity.imageHeight);
            }
            return true;
        }
    }

    // Subtracts each rotation delta from the stored rotation, so rotation follows the gesture with
    // the sign the detector gives reversed.
    private class RotationListener extends RotateGestureDetector.RotateGestureListener {
    	public final Image_selection_Activity activity;

		public RotationListener(Image_selection_Activity activity) {
			this.activity = activity;
		}

        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            this.activity.rotation -= detector.getRotationDelta();
            return true;
        }
    }

    // Zooms the overlay by multiplying scale by the pinch factor and clamping to 0.03..10. For
    // example, 0.4 × 1.5 gives 0.6, and 9 × 1.5 gives 13.5, which is stored as 10.
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    	public final Image_selection_Activity activity;

		public ScaleListener(Image_selection_Activity activity){
			this.activity = activity;
		}
		
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            this.activity.scale *= detector.getScaleFactor();
            this.activity.scale = Math.max(0.03f, Math.min(this.activity.scale, 10.0f));
            return true;
        }
    }

    // Palette button handler. It resets the tool icons, hides the category panel, then shows or
    // hides the swatch strip for the current category.
    class ColorToggleListener implements View.OnClickListener {
    	public final Image_selection_Activity activity;

		ColorToggleListener(Image_selection_Activity activity){
			this.activity = activity;
		}
		
        @Override
        public void onClick(View v) {
            activity.resetToolIcons();
            activity.catLayout.setVisibility(View.INVISIBLE);
            togglePalette();
        }

        /**
         * Each of the four cases fetches the strip and empties it, then flips its visibility. Only
         * on the way to VISIBLE is it refilled by showColorPalette, so a hidden strip is always
         * empty. Any other category value leaves the strip unchanged.
         */
        private void togglePalette() {
            String str = activity.category;
            switch (str) {
                case "biceps": {
                    activity.colorScroll = (HorizontalScrollView) activity.findViewById(R.id.Color_Scroll_skin);
                    // Emptying first is required: a HorizontalScrollView accepts a single direct
                    // child, and showColorPalette adds a new one.
                    activity.colorScroll.removeAllViews();
                    if (activity.colorScroll.getVisibility() != View.INVISIBLE) {
                        activity.colorScroll.setVisibility(View.INVISIBLE);
                        activity.colorToggleButton.setImageResource(R.drawable.colour);
                    } else {
                        activity.colorScroll.setVisibility(View.VISIBLE);
                        activity.colorToggleButton.setImageResource(R.drawable.colour_1);
                        activity.showColorPalette();
                    }
                    break;
                }
                case "abs": {
                    activity.colorScroll = (HorizontalScrollView) activity.findViewById(R.id.Color_Scroll_skin);
                    activity.colorScroll.removeAllViews();
                    if (activity.colorScroll.getVisibility() == View.INVISIBLE) {
                        activity.colorScroll.setVisibility(View.VISIBLE);
                        activity.colorToggleButton.setImageResource(R.drawable.colour_1);
                        activity.showColorPalette();
                    } else {
                        activity.colorScroll.setVisibility(View.INVISIBLE);
                        activity.colorToggleButton.setImageResource(R.drawable.colour);
                    }
                    break;
                }
                case "abs1": {
                    activity.colorScroll = (HorizontalScrollView) activity.findViewById(R.id.Color_Scroll_skin);
                    activity.colorScroll.removeAllViews();
                    if (activity.colorScroll.getVisibility() != View.INVISIBLE) {
                        activity.colorScroll.setVisibility(View.INVISIBLE);
                        activity.colorToggleButton.setImageResource(R.drawable.colour);
                    } else {
                        activity.colorScroll.setVisibility(View.VISIBLE);
                        activity.colorToggleButton.setImageResource(R.drawable.colour_1);
                        activity.showColorPalette();
                    }
                    break;
                }
                case "chest": {
                    activity.colorScroll = (HorizontalScrollView) activity.findViewById(R.id.Color_Scroll_skin);
                    activity.colorScroll.removeAllViews();
                    if (activity.colorScroll.getVisibility() == View.INVISIBLE) {
                        activity.colorScroll.setVisibility(View.VISIBLE);
                        activity.colorToggleButton.setImageResource(R.drawable.colour_1);
                        activity.showColorPalette();
                    } else {
                        activity.colorScroll.setVisibility(View.INVISIBLE);
                        activity.colorToggleButton.setImageResource(R.drawable.colour);
                    }
                    break;
                }
            }
        }
    }

    // Drives opacity from the seek bar. It stores the progress in alpha and sets the top image's
    // image alpha right away, so the change shows without a touch.
    class OpacitySeekBarListener implements SeekBar.OnSeekBarChangeListener {
		public final Image_selection_Activity activity;

		OpacitySeekBarListener(Image_selection_Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // seekBar.getProgress() returns the same value as the progress argument.
            int seekOpacity = seekBar.getProgress();
            this.activity.alpha = seekOpacity;
            // The immediate update is only made on API levels above Honeycomb. On older levels the
            // new alpha shows at the next onTouch.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                activity.topImage.setImageAlpha(seekOpacity);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    // Mirrors the overlay horizontally or restores it. It also shows a coloured flip icon for 500
    // ms, after which FlipResetTask puts back the plain icon that matches the new state.
    class FlipClickListener implements View.OnClickListener {
		public final Image_selection_Activity activity;

		FlipClickListener(Image_selection_Activity activity) {
			this.activity = activity;
		}

        @Override
        public void onClick(View v) {
            // A fresh handler is created on each click and stored in the shared field, so the
            // field always points at the newest one.
            activity.handler = new Handler();
            activity.handler.postDelayed(new FlipResetTask(this), 500);
            // With no overlay picked yet, nothing flips and only the icon reset runs.
            if (activity.topImage.getDrawable() != null) {
                if (activity.flipped) {
                    activity.flipped = false;
                    // The mirror is always made from originalBitmap, so repeated flips alternate
                    // between two states instead of compounding. Each flip to mirrored creates a
                    // new bitmap.
                    activity.topImage.setImageBitmap(flipBitmap(this.activity.originalBitmap, 2));
                    activity.flipButton.setImageResource(R.drawable.flip1_color);
                    return;
                }
                activity.flipped = true;
                activity.topImage.setImageBitmap(this.activity.originalBitmap);
                activity.flipButton.setImageResource(R.drawable.flip_color);
            }
        }

        /**
         * Runs 500 ms after a click and picks the plain flip icon from the flag the click left
         * behind: "flip" when unmirrored, "flip_1" when mirrored.
         */
        class FlipResetTask implements Runnable {
            public final FlipClickListener clickListener;

			public FlipResetTask(FlipClickListener clickListener) {
				this.clickListener = clickListener;
			}

            @Override
            public void run() {
                if (activity.flipped) {
                    activity.flipButton.setImageResource(R.drawable.flip);
                } else {
                    activity.flipButton.setImageResource(R.drawable.flip_1);
                }
            }
        }

    }

    // "Yes" on the exit panel. It finishes the activity, and onDestroy then does the cleanup.
    class CloseClickListener implements View.OnClickListener {
		public final Image_selection_Activity activity;

		CloseClickListener(Image_selection_Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
            activity.finish();
        }
    }

    // Requests a new interstitial ad unless one is already loaded or loading
    public final void loadAd() {
        // Checking both states avoids starting a second request while one is in flight or an ad is
        // already waiting.
        if (!this.interstitialAd.isLoading() && !this.interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            this.interstitialAd.loadAd(adRequest);
        }
    }

    // Hook with an empty body. saveAndShare calls it when no ad is ready, and closeAd calls it as
    // well.
    public final void onAdClosed() {
    }

    // Static accessors give other classes access to the transform and opacity state. Each setter
    // returns the value it stored.
    public static float setScale(Image_selection_Activity activity,float value) {
		activity.scale = value;
		return value;
	}


	public static int setAlpha(Image_selection_Activity activity,int value) {
		activity.alpha = value;
		return value;
	}

    // Mirrors the bitmap: 1 flips vertically, 2 flips horizontally, anything else gives null
    public static Bitmap flipBitmap(Bitmap bitmap, int direction) {
        Matrix matrix = new Matrix();
        // A Y factor of -1 gives a vertical mirror, and an X factor of -1 in the other branch
        // gives a horizontal mirror.
        if (direction == 1) {
            matrix.preScale(1.0f, -1.0f);
        } else {
            if (direction != 2) {
                return null;
            }
            matrix.preScale(-1.0f, 1.0f);
        }
        // createBitmap moves the mirrored pixels back to positive coordinates, so the result has
        // the source's width and height. Filtering is on.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static BroadcastReceiver getReceiver(Image_selection_Activity activity) {
		return activity.receiver;
	}

    @SuppressLint("WrongConstant")
    public void BlickAnimation(View view)
    {
        // Animates the view's background from white through a blue to transparent over 500 ms.
        ObjectAnimator animator = ObjectAnimator.ofInt(view, "backgroundColor", new int[] { Color.WHITE, Color.parseColor("#03A9F4"), Color.TRANSPARENT });
        animator.setDuration(500);
        // ArgbEvaluator interpolates each colour channel separately. Without it, ofInt would
        // interpolate the packed ints and give unrelated colours part way through.
        animator.setEvaluator(new ArgbEvaluator());
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }

     // Click handler for the thirty fixed swatch views. MULTIPLY scales each overlay channel by
     // the swatch channel divided by 255, so white areas take the swatch colour and black stays
     // black. An id not listed leaves the current filter in place.
     public void ApplyColors(View view)
    {

        switch (view.getId())
        {
            case R.id.color1:
                topImage.setColorFilter(Color.parseColor("#FF8000"), PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color2:
                topImage.setColorFilter(Color.parseColor("#F0E68C"), PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color3:
                topImage.setColorFilter(Color.parseColor("#00EEEE"), PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color4:
                topImage.setColorFilter(Color.parseColor("#FF83FA"), PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color5:
                topImage.setColorFilter(Color.parseColor("#E6CEA8"), PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color6:
                topImage.setColorFilter(Color.parseColor("#A56B46"), PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color7:
                topImage.setColorFilter(Color.parseColor("#B55239"), PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color8:
                topImage.setColorFilter(Color.parseColor("#FFAEB9"), PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color9:
                topImage.setColorFilter(Color.parseColor("#8D4A43"), PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color10:
                topImage.setColorFilter(Color.parseColor("#EEE9E9"), PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color11:
                topImage.setColorFilter(Color.parseColor("#91553D"), PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color12:
                topImage.setColorFilter(Color.parseColor("#EEE0E5"), PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color13:
                topImage.setColorFilter(Color.parseColor("#FF4040"), PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color14:
                topImage.setColorFilter(Color.parseColor("#D02090"), PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color15:
                topImage.setColorFilter(Color.parseColor("#8E8E38"), PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color16:
                topImage.setColorFilter(Color.parseColor("#71635A"), PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color17:
                topImage.setColorFilter(Color.parseColor("#D8BFD8"), PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color18:
                topImage.setColorFilter(Color.parseColor("#71C671"), PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color19:
                topImage.setColorFilter(Color.parseColor("#977961"), PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color20:
                topImage.setColorFilter(Color.parseColor("#7D9EC0"), PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color21:
                topImage.setColorFilter(Color.parseColor("#AB82FF"), PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color22:
                topImage.setColorFilter(Color.parseColor("#FFB90F"), PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color23:
                topImage.setColorFilter(Color.parseColor("#FFF5E1"), PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color24:
                topImage.setColorFilter(Color.parseColor("#4876FF"), PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color25:
                topImage.setColorFilter(Color.parseColor("#FFA07A"), PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color26:
                topImage.setColorFilter(Color.parseColor("#BCD2EE"), PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color27:
                topImage.setColorFilter(Color.parseColor("#7171C6"), PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color28:
                topImage.setColorFilter(Color.parseColor("#C1FFC1"), PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color29:
                topImage.setColorFilter(Color.parseColor("#B7A69E"), PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color30:
                topImage.setColorFilter(Color.parseColor("#BCEE68"), PorterDuff.Mode.MULTIPLY);
                break;



        }

    }
    
    // Pinch zoom on the bottom photo. The factor of this one event is clamped to 0.1..0.5 and set
    // as an absolute scale, so the result does not depend on earlier pinches. For example, a
    // factor of 1.02 becomes 0.5.
    public class ZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    	public final Image_selection_Activity activity;

		public ZoomListener(Image_selection_Activity activity) {
			this.activity = activity;
		}

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scaleFactor = Math.max(0.1f, Math.min(detector.getScaleFactor(), 0.5f));
            activity.scaleMatrix.setScale(scaleFactor, scaleFactor);
            activity.bottomImage.setImageMatrix(activity.scaleMatrix);
            return true;
        }
    }

    public static float setFocusX(Image_selection_Activity activity,float value) {
		activity.focusX = value;
		return value;
	}

    public static float setFocusY(Image_selection_Activity activity,float value) {
		activity.focusY = value;
		return value;
	}

    // Renders the root layout into a new ARGB_8888 bitmap and returns it. The drawing-cache copy
    // only supplies the width and height, and the returned pixels come from draw(canvas).
    public Bitmap captureLayout() {
        Bitmap bitmap;
        View layoutView = findViewById(R.id.rootRelative);
        layoutView.setDrawingCacheEnabled(true);
        bitmap = Bitmap.createBitmap(layoutView.getDrawingCache());
        layoutView.setDrawingCacheEnabled(false);
        Bitmap cachedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cachedBitmap);
        layoutView.draw(canvas);
        return cachedBitmap;
    }

    // Appends 38 hex strings without '#', in a fixed order, to colorHexes. The default branch is
    // never reached because i stays within 0..37. onCreate calls this once, and a second call
    // would append duplicates.
    public void loadSkinTones() {

        String hexColor;

        for (int i = 0; i < 38; i++) {
            switch (i) {
                case 0:
                    hexColor = "000000";
                    break;
                case 1:
                    hexColor = "FFDFC4";
                    break;
                case 2:
                    hexColor = "F0D5BE";
                    break;
                case 3:
                    hexColor = "EECEB3";
                    break;
                case 4:
                    hexColor = "E1B899";
                    break;
                case 5:
                    hexColor = "E5C298";
                    break;
                case 6:
                    hexColor = "FFDCB2";
                    break;
                case 7:
                    hexColor = "E5B887";
                    break;
                case 8:
                    hexColor = "E5A073";
                    break;
                case 9:
                    hexColor = "E79E6D";
                    break;
                case 10:
                    hexColor = "DB9065";
                    break;
                case 11:
                    hexColor = "CE967C";
                    break;
                case 12:
                    hexColor = "C67856";
                    break;
                case 13:
                    hexColor = "BA6C49";
                    break;
                case 14:
                    hexColor = "A57257";
                    break;
                case 15:
                    hexColor = "F0C8C9";
                    break;
                case 16:
                    hexColor = "DDA8A0";
                    break;
                case 17:
                    hexColor = "B97C6D";
                    break;
                case 18:
                    hexColor = "A8756C";
                    break;
                case 19:
                    hexColor = "AD6452";
                    break;
                case 20:
                    hexColor = "5C3836";
                    break;
                case 21:
                    hexColor = "CB8442";
                    break;
                case 22:
                    hexColor = "BD723C";
                    break;
                case 23:
                    hexColor = "704139";
                    break;
                case 24:
                    hexColor = "A3866A";
                    break;
                case 25:
                    hexColor = "E1BFBF";
                    break;
                case 26:
                    hexColor = "FCDDF2";
                    break;
                case 27:
                    hexColor = "FFE0BD";
                    break;
                case 28:
                    hexColor = "EAC086";
                    break;
                case 29:
                    hexColor = "E0AB8B";
                    break;
                case 30:
                    hexColor = "FFE39F";
                    break;
                case 31:
                    hexColor = "8D5524";
                    break;
                case 32:
                    hexColor = "efe0ce";
                    break;
                case 33:
                    hexColor = "FFE6DE";
                    break;
                case 34:
                    hexColor = "BDBDBD";
                    break;
                case 35:
                    hexColor = "FEB6B7";
                    break;
                case 36:
                    hexColor=  "FCCABF";
                    break;
                case 37:
                    hexColor=   "FAFAFA";
                    break;
                default:
                    continue;
            }
            this.currentColor = hexColor;
            this.colorHexes.add(this.currentColor);
        }
    }

    // Fills categoryScroll with a two-column grid of thumbnails. Resource ids are looked up by
    // name as categoryType plus an index, so onClickCat's "bicips" with 34 gives "bicips0" to
    // "bicips33". name is only stored in folderName.
    public void loadCategoryButtons(int amount, String categoryType, String name) {
        this.namePrefix = categoryType;
        this.folderName = name;
        LinearLayout.LayoutParams smallButtonParams;

        // Clearing keeps index j of drawableIds matched to button j for the new category.
        if (this.drawableIds.size() != 0) {
            this.drawableIds.clear();
        }

        for (int i = 0; i < amount; i++) {
            // getIdentifier returns 0 when no drawable has that name.
            Resources resources = getApplicationContext().getResources();
            int drawableId = resources.getIdentifier(this.namePrefix + i, "drawable", getApplicationContext().getPackageName());

            this.drawableIds.add(drawableId);
        }

        LinearLayout layoutLinear = new LinearLayout(getApplicationContext());
        layoutLinear.setOrientation(LinearLayout.VERTICAL);
        layoutLinear.setBackgroundColor(Color.parseColor("#ffffff"));
        layoutLinear.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.smallButtons = new ImageButton[amount];

        for (int j = 0; j < amount; j++) {
            LinearLayout layoutLinear1 = new LinearLayout(getApplicationContext());
            layoutLinear1.setOrientation(LinearLayout.HORIZONTAL);
            // Each button is half the screen width wide and a third of it tall. On a 1080-pixel
            // screen that is 540 × 360.
            int smallButtonWidth = screenWidth / 2;
            smallButtonParams = new LinearLayout.LayoutParams(smallButtonWidth, screenWidth / 3);
            System.out.println("$$$$$$$$ i value " + j);
            // This holds for every j the loop reaches, so the first button of a row is always
            // built.
            if (j <= amount) {
                this.smallButtons[j] = new ImageButton(getApplicationContext().getApplicationContext());
                System.out.println("$$$$$$$$$ D_width," + this.screenWidth + " height " + this.screenHeight + " small name " + this.namePrefix + j);
                this.smallButtons[j].setLayoutParams(smallButtonParams);
                this.smallButtons[j].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                this.smallButtons[j].setBackgroundColor(Color.TRANSPARENT);
                // Tag and id both hold the position j, which is also the index into drawableIds.
                this.smallButtons[j].setTag(j);
                this.smallButtons[j].setId(j);

                this.smallButtons[j].setImageResource(this.drawableIds.get(j));

                this.smallButtons[j].setOnClickListener(this.smallClickListener);

                layoutLinear1.addView(this.smallButtons[j]);
            }
            // The loop's own increment adds one more, so each pass consumes two indices. With
            // amount 15 there are 8 rows, and the last row holds only index 14, because 15 fails
            // the check below.
            j += 1;	// each row holds two buttons
            System.out.println("$$$$$$$$ i value " + j);
            if (j < amount) {
                this.smallButtons[j] = new ImageButton(getApplicationContext().getApplicationContext());
                System.out.println("$$$$$$$$$ D_width," + this.screenWidth + " height " + this.screenHeight + " small name " + this.namePrefix + j);
                this.smallButtons[j].setLayoutParams(smallButtonParams);
                this.smallButtons[j].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                this.smallButtons[j].setBackgroundColor(Color.TRANSPARENT);
                this.smallButtons[j].setTag(j);
                this.smallButtons[j].setId(j);

                this.smallButtons[j].setImageResource(this.drawableIds.get(j));

                this.smallButtons[j].setOnClickListener(this.smallClickListener);

                layoutLinear1.addView(this.smallButtons[j]);
            }
            layoutLinear.addView(layoutLinear1);
        }
        // A ScrollView takes only one direct child, so the caller must empty categoryScroll first,
        // as onClickCat does.
        this.categoryScroll.addView(layoutLinear);
        // Jumps to the top so a newly chosen category starts at its first row.
        this.categoryScroll.fullScroll(ScrollView.FOCUS_UP);
        this.categoryScroll.smoothScrollTo(0, 0);

    }

    // Scales the bitmap by the smaller of the two ratios, so it fits inside ResWidth × ResHeight
    // and keeps its shape, enlarging as well as shrinking. For example, 2000×1000 into 1080×1500
    // gives ratios 0.54 and 1.5, so the result is 1080×540. 500×500 into the same box becomes
    // 1080×1080.
    public Bitmap fitBitmap(Bitmap bitmap, int ResWidth, int ResHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float newWidth,newHeight;

        newWidth = ResWidth;
        newHeight = ResHeight;

        if (height != ResHeight || width != ResWidth) {
            newWidth = (float) width;
            newHeight = (float) height;

            float scale = 1;
            float x = (float) ResWidth / newWidth;
            float y = (float) ResHeight / newHeight;
            if (x < y) {
                scale = x;
            } else {
                scale = y;
            }

            newWidth *= scale;
            newHeight *= scale;
        }

        // Sizes are truncated to whole pixels. A bitmap already at the exact size still goes
        // through createScaledBitmap with its own dimensions.
        return Bitmap.createScaledBitmap(bitmap, (int)newWidth, (int)newHeight, true);
    }

    // Centres the overlay in the photo, registers the activity as the top image's touch listener,
    // builds the first matrix and creates the four detectors. onTouch uses those detectors, so
    // this must run before the first touch. It reads sourceBitmap, so it needs the fitted photo.
    public void initTransform(int width, int height) {
        this.focusX = width / 2.0f;
        this.focusY = height / 2.0f;
        System.out.println("##### " + this.focusX + " mFocusY : ++++ " + this.focusY);
        ImageView imageView = (ImageView) findViewById(R.id.top);
        imageView.setOnTouchListener(this);
        this.imageHeight = this.sourceBitmap.getHeight();
        this.imageWidth = this.sourceBitmap.getWidth();
        System.out.println("##### " + this.imageWidth + " mFocusY : ++++ " + this.imageHeight);
        // Half the scaled photo size. With 1080×540 and scale 0.4 that is 216 and 108, so the
        // translation below is (540-216, 270-108) = (324, 162).
        float midX = (this.scale * ((float) this.imageWidth)) / 2.0f;
        float midY = (this.scale * ((float) this.imageHeight)) / 2.0f;
        this.transformMatrix.postScale(this.scale, this.scale);
        // With the starting values 0.4 and 0.1 this branch is skipped. It runs only if scale was
        // lowered to minScale or below before this call. The field is then set to 0.2, and a
        // second postScale multiplies onto the first.
        if (this.scale <= this.minScale) {
            this.scale = 0.2f;
            try {
                this.transformMatrix.postScale(this.scale, this.scale);
            } catch (OutOfMemoryError oom) {
                oom.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException OufOfBO) {
                OufOfBO.printStackTrace();
            } catch (ActivityNotFoundException Anfe) {
                Anfe.printStackTrace();
            } catch (Resources.NotFoundException NF) {
                NF.printStackTrace();
            } catch (NullPointerException np) {
                np.printStackTrace();
            } catch (StackOverflowError soe) {
                soe.printStackTrace();
            } catch (IllegalArgumentException iae) {
                iae.printStackTrace();
            }
        }
        this.transformMatrix.postTranslate(this.focusX - midX, this.focusY - midY);
        imageView.setImageMatrix(this.transformMatrix);
        System.out.println("MFocus x:" + this.focusX + "MFocus y:" + this.focusY + "Nex x" + (this.focusX - midX) + "New Y:" + (this.focusY - midY));
        // Each listener gets this activity and writes the shared fields that onTouch reads.
        this.scaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener(this));
        this.rotationDetector = new RotateGestureDetector(getApplicationContext(), new RotationListener(this));
        this.moveDetector = new MoveGestureDetector(getApplicationContext(), new MoveListener(this));
        this.shoveDetector = new ShoveGestureDetector(getApplicationContext(), new ShoveOpacityListener(this));
    }

    // Static wrappers that call onAdClosed and loadAd on the given activity.
    public static void closeAd(Image_selection_Activity activity) {
		activity.onAdClosed();
	}

	public static void requestAd(Image_selection_Activity activity) {
		activity.loadAd();
	}

	public static float setRotation(Image_selection_Activity activity,float value) {
		activity.rotation = value;
		return value;
	}

	public static float getScale(Image_selection_Activity activity) {
		return activity.scale;
	}

	public static int getImageHeight(Image_selection_Activity activity) {
		return activity.imageHeight;
	}

	public static float setMinScale(Image_selection_Activity activity,float value) {
		activity.minScale = value;
		return value;
	}

	public static float getRotation(Image_selection_Activity activity) {
		return activity.rotation;
	}

	public static float getFocusX(Image_selection_Activity activity) {
		return activity.focusX;
	}

	public static float getFocusY(Image_selection_Activity activity) {
		return activity.focusY;
	}

	public static int getAlpha(Image_selection_Activity activity) {
		return activity.alpha;
	}

	public static int getImageWidth(Image_selection_Activity activity) {
		return activity.imageWidth;
	}

	// Handler for the four category buttons, which works as a toggle. The first tap stores the
	// category's count and names, shows the grid, highlights the button and loads its thumbnails.
	// A second tap on the same button hides the grid and clears its flag. Tapping one category
	// clears the other three flags.
	public void onClickCat(View view) {
        resetCategoryIcons();
        // The grid is emptied before the switch, so after a deselect it is left hidden and empty.
        this.categoryScroll = (ScrollView) findViewById(R.id.scrollView_cat);
        this.categoryScroll.removeAllViews();
        switch (view.getId()) {
            case R.id.biceps:
                category = "biceps";
                categoryCount = 34;
                baseName = "bicips";
                imagePrefix = "bicips_";
                absSelected = false;
                eightPacksSelected = false;
                chestSelected = false;
                // If anything in the hide branch throws, control falls through to the select code
                // below, which shows the grid again.
                if (bicepsSelected) {
                    try {
                        gridLayout.setVisibility(View.INVISIBLE);
                        bicepsButton.setImageResource(R.drawable.bycips);
                        bicepsText.setTextColor(Color.parseColor("#ffffff"));
                        bicepsSelected = false;
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                gridLayout.setVisibility(View.VISIBLE);
                bicepsButton.setImageResource(R.drawable.bycips_color);
                bicepsText.setTextColor(Color.parseColor("#03A9F4"));
                // imagePrefix is passed as the name argument and ends up in folderName.
                loadCategoryButtons(categoryCount, baseName, imagePrefix);
                bicepsSelected = true;
                break;
            case R.id.body_builder:
                category = "abs";
                categoryCount = 32;
                baseName = "body";
                imagePrefix = "body_";
                bicepsSelected = false;
                eightPacksSelected = false;
                chestSelected = false;
                if (absSelected) {
                    try {
                        gridLayout.setVisibility(View.INVISIBLE);
                        absButton.setImageResource(R.drawable.abs);
                        bodyText.setTextColor(Color.parseColor("#ffffff"));
                        absSelected = false;
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                gridLayout.setVisibility(View.VISIBLE);
                absButton.setImageResource(R.drawable.abs_1);
                bodyText.setTextColor(Color.parseColor("#03A9F4"));
                loadCategoryButtons(categoryCount, baseName, imagePrefix);
                absSelected = true;
                break;
            case R.id.body_builder1:
                category = "abs1";
                categoryCount = 15;
                baseName = "bodye";
                imagePrefix = "bodye_";
                absSelected = false;
                bicepsSelected = false;
                chestSelected = false;
                if (eightPacksSelected) {
                    try {
                        gridLayout.setVisibility(View.INVISIBLE);
                        eightPacksButton.setImageResource(R.drawable.eight_packs);
                        eightPacksText.setTextColor(Color.parseColor("#ffffff"));
                        eightPacksSelected = false;
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                gridLayout.setVisibility(View.VISIBLE);
                eightPacksButton.setImageResource(R.drawable.eight_packs1);
                eightPacksText.setTextColor(Color.parseColor("#03A9F4"));
                loadCategoryButtons(categoryCount, baseName, imagePrefix);
                eightPacksSelected = true;
                break;
            case R.id.chest:
                category = "chest";
                categoryCount = 32;
                baseName = "chest";
                imagePrefix = "chest_";
                absSelected = false;
                eightPacksSelected = false;
                bicepsSelected = false;
                if (chestSelected) {
                    try {
                        gridLayout.setVisibility(View.INVISIBLE);
                        chestButton.setImageResource(R.drawable.chest);
                        chestText.setTextColor(Color.parseColor("#ffffff"));
                        chestSelected = false;
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                gridLayout.setVisibility(View.VISIBLE);
                chestButton.setImageResource(R.drawable.chest_color);
                chestText.setTextColor(Color.parseColor("#03A9F4"));
                loadCategoryButtons(categoryCount, baseName, imagePrefix);
                chestSelected = true;
                break;
        }
    }

    // Puts all four category buttons back to their plain icon and white label, so only the one
    // onClickCat highlights stands out.
    public void resetCategoryIcons() {
        bicepsButton.setImageResource(R.drawable.bycips);
        bicepsText.setTextColor(Color.parseColor("#ffffff"));
        absButton.setImageResource(R.drawable.abs);
        bodyText.setTextColor(Color.parseColor("#ffffff"));
        eightPacksButton.setImageResource(R.drawable.eight_packs);
        eightPacksText.setTextColor(Color.parseColor("#ffffff"));
        chestButton.setImageResource(R.drawable.chest);
        chestText.setTextColor(Color.parseColor("#ffffff"));
    }

    // Puts the flip, palette, save and back buttons back to their idle icons.
    public void resetToolIcons() {
        this.flipButton.setImageResource(R.drawable.flip_1);
        this.colorToggleButton.setImageResource(R.drawable.colour);
        this.saveButton.setImageResource(R.drawable.done);
        this.backButton.setImageResource(R.drawable.back);
    }

    // Saves the current edit. It takes the root layout's drawing cache and rescales it to a target
    // size. It then writes a timestamped PNG under external storage, asks the media scanner to
    // index it, opens Common_Category_Activity with the path as "ImagePath", and shows the
    // interstitial if one is loaded.
    public static void saveAndShare(Image_selection_Activity image_selection_Activity) {
		Bitmap originalBitmap;
		Bitmap compressedBitmap;
		Uri uri;
		File tempDir;
		int bitmapWidth, bitmapHeight;
		float aspectRatio;
		String imagePath;
        image_selection_Activity.rootLayout.setDrawingCacheEnabled(true);
        originalBitmap = image_selection_Activity.rootLayout.getDrawingCache();
        aspectRatio = ((float) originalBitmap.getWidth()) / ((float) originalBitmap.getHeight());
        bitmapWidth = 1000;
        bitmapHeight = 1000;

        // A capture at least 1000 px wide keeps its own size. Below that width, the longer side is
        // set to 1000 and the shorter side follows the aspect ratio, so small captures are
        // enlarged.
        if (originalBitmap.getWidth() >= 1000) {
            bitmapWidth = 1000;
            try {
                bitmapWidth = originalBitmap.getWidth();
                bitmapHeight = originalBitmap.getHeight();
            } catch (OutOfMemoryError oom) {
                oom.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException OufOfBO) {
                OufOfBO.printStackTrace();
            } catch (ActivityNotFoundException Anfe) {
                Anfe.printStackTrace();
            } catch (Resources.NotFoundException NF) {
                NF.printStackTrace();
            } catch (NullPointerException np) {
                np.printStackTrace();
            } catch (StackOverflowError soe) {
                soe.printStackTrace();
            } catch (IllegalArgumentException iae) {
                iae.printStackTrace();
            }
        } else if (originalBitmap.getWidth() < originalBitmap.getHeight()) {
            try {
                // Portrait example: 720×1280 has aspect 0.5625, so the width is round(562.5) = 563
                // and the height is 1000.
                bitmapWidth = Math.round(1000.0f * aspectRatio);
            } catch (OutOfMemoryError oom) {
                oom.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException OufOfBO) {
                OufOfBO.printStackTrace();
            } catch (ActivityNotFoundException Anfe) {
                Anfe.printStackTrace();
            } catch (Resources.NotFoundException NF) {
                NF.printStackTrace();
            } catch (NullPointerException np) {
                np.printStackTrace();
            } catch (StackOverflowError soe) {
                soe.printStackTrace();
            } catch (IllegalArgumentException iae) {
                iae.printStackTrace();
            }
            bitmapHeight = 1000;
        } else {
            try {
                // Landscape or square example: 800×600 has aspect 1.333, so the height is
                // round(750) = 750 and the width is 1000.
                bitmapHeight = Math.round(1000.0f / aspectRatio);
            } catch (Exception e) {
                e.printStackTrace();
                bitmapHeight = 1000;
            }
            bitmapWidth = 1000;
        }
        Matrix matrix = new Matrix();
        // Per-axis factors from target size over capture size. For 720×1280 going to 563×1000 that
        // is about 0.782 on both axes.
        matrix.postScale((1.0f * ((float) bitmapWidth)) / ((float) originalBitmap.getWidth()), (1.0f * ((float) bitmapHeight)) / ((float) originalBitmap.getHeight()));
        compressedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true);
        String appName = image_selection_Activity.getResources().getString(R.string.app_name);
        File image = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                tempDir = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "/.temp");
                if (!tempDir.exists()) {
                    tempDir.mkdirs();
                }
                // The timestamp goes down to the second, so two saves within the same second
                // produce the same file name.
                String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                image = new File(tempDir.getAbsolutePath() + "/" + appName + "_" + timeStamp + ".png");
            } catch (OutOfMemoryError oom) {
                oom.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException OufOfBO) {
                OufOfBO.printStackTrace();
            } catch (ActivityNotFoundException Anfe) {
                Anfe.printStackTrace();
            } catch (Resources.NotFoundException NF) {
                NF.printStackTrace();
            } catch (NullPointerException np) {
                np.printStackTrace();
            } catch (StackOverflowError soe) {
                soe.printStackTrace();
            } catch (IllegalArgumentException iae) {
                iae.printStackTrace();
            }
        }
        // With no file (storage not mounted) or a failed write, the user is told and no screen
        // opens.
        if (!Body_Builder_Edit_Activity.writePng(compressedBitmap, image)) {
            Toast.makeText(image_selection_Activity, R.string.toast_cannot_save_image, Toast.LENGTH_SHORT).show();
            return;
        }
        uri = Uri.fromFile(image);
        // The scan broadcast lets media apps find the new file.
        image_selection_Activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        imagePath = image.getAbsolutePath();
        Intent i = new Intent(image_selection_Activity, Common_Category_Activity.class);
        i.putExtra("ImagePath", imagePath);
        image_selection_Activity.startActivity(i);
        // The ad is shown after the next screen has been started. With no loaded ad, the empty
        // onAdClosed hook runs instead.
        if (image_selection_Activity.interstitialAd != null && image_selection_Activity.interstitialAd.isLoaded()) {
            image_selection_Activity.interstitialAd.show();
        } else {
            image_selection_Activity.onAdClosed();
        }
    }

    // Replaces the matrix object the activity uses. onTouch resets and rebuilds whatever matrix is
    // stored here.
    public static Matrix setTransformMatrix(Image_selection_Activity activity,Matrix m) {
		activity.transformMatrix = m;
		return m;
	}

    // Builds one swatch per colorHexes entry, each wrapped in its own dark translucent cell, and
    // places the whole row in colorScroll. Swatch 1 uses the circle1 drawable with no tint. Swatch
    // z from 2 on uses the circle tinted with colorHexes[z-1], so the first hex string never
    // appears as a tint. With 38 strings there are buttons 1 to 38.
    public void showColorPalette() {
        LinearLayout colorLayout = new LinearLayout(this);
        colorLayout.setOrientation(LinearLayout.HORIZONTAL);
        colorButtons = new ImageButton[(colorHexes.size()+1)];
        for (int z = 1; z < colorHexes.size()+1; z++) {
            LinearLayout colorRow = new LinearLayout(this);
            colorRow.setOrientation(LinearLayout.HORIZONTAL);
            colorRow.setBackgroundColor(Color.parseColor("#90212121"));
            colorRow.setTag(z);
            colorButtons[z] = new ImageButton(this.getApplicationContext());
            // Swatches are square: a ninth... rather, an eleventh of the screen width from 1100 px
            // up, otherwise an eighth. A 1080-pixel screen gives 135-pixel swatches.
            if (screenWidth>= 1100) {
                colorButtons[z].setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 11, screenWidth / 11));
            }else {
                colorButtons[z].setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 8, screenWidth / 8));
            }
            colorButtons[z].setScaleType(ImageView.ScaleType.CENTER_CROP);
            colorButtons[z].setBackgroundColor(Color.parseColor("#00ffffff"));
            colorButtons[z].setBackgroundColor(Color.TRANSPARENT);
            // Tag and id hold z, the swatch's position in the strip.
            colorButtons[z].setTag(z);
            colorButtons[z].setId(z);

            try{

                    if(z == 1) {
                        colorButtons[z].setImageResource(R.drawable.circle1);
                        colorButtons[z].setColorFilter(null);
                    }
                    else{
                        colorButtons[z].setImageResource(R.drawable.circle);
                        colorButtons[z].setColorFilter(Color.parseColor("#" + colorHexes.get(z - 1)), PorterDuff.Mode.MULTIPLY);
                    }

            } catch (Exception e) {
                e.printStackTrace();
            }


            colorButtons[z].setOnClickListener(colorClickListener);
            colorRow.addView(colorButtons[z]);
            colorLayout.addView(colorRow);
        }
        // togglePalette empties colorScroll before calling this method, as its single-child rule
        // requires.
        colorScroll.addView(colorLayout);
        colorScroll.fullScroll(HorizontalScrollView.FOCUS_LEFT);
        colorScroll.smoothScrollTo(0, 0);
    }

    // Field initializers run when the activity object is constructed, before onCreate, so both
    // listeners exist by the time buttons are built.
    public ImageButton.OnClickListener smallClickListener = new ImageThumbnailListener(this);
    public ImageButton.OnClickListener colorClickListener = new ColorSwatchListener(this);

	// Back does not close the screen. It shows the exit panel, where "yes" finishes and "no" hands
	// over to HidePanelListener.
	@Override
    public void onBackPressed() {
        exitLayout.setVisibility(View.VISIBLE);
        backButton.setImageResource(R.drawable.back_1);
    }

    // Sets up the screen in this order: find the views, load the swatch hex list, size and fit the
    // photo, size the views to the photo, set up the transform and detectors, attach listeners,
    // start loading the interstitial.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        DisplayMetrics metrics;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imageselection);//Sets our XML layout

		// The local receiver is registered two seconds after creation, not immediately (unless the
		// screen is gone by then). onDestroy unregisters it.
		handler.postDelayed(new ReceiverRegisterTask(this), 2000);
        bottomImage = (ImageView) findViewById(R.id.bottom);
        topImage = (ImageView) findViewById(R.id.top);

        colorToggleButton = (ImageButton) findViewById(R.id.Colors);
        rootLayout = (RelativeLayout) findViewById(R.id.rootRelative);

        opacitySeekBar = (SeekBar) findViewById(R.id.seekbar_opacity);
        bicepsButton = (ImageButton) findViewById(R.id.biceps);
        absButton = (ImageButton) findViewById(R.id.body_builder);
        eightPacksButton = (ImageButton) findViewById(R.id.body_builder1);
        chestButton = (ImageButton) findViewById(R.id.chest);

        catLayout = (LinearLayout) findViewById(R.id.cat_linear);
        gridLayout = (RelativeLayout) findViewById(R.id.rel_grid);

        backButton = (ImageButton) findViewById(R.id.back);
        saveButton = (ImageButton) findViewById(R.id.save);
        bicepsText = (TextView) findViewById(R.id.biceps_text);
        bodyText = (TextView) findViewById(R.id.body_builder_text);
        eightPacksText = (TextView) findViewById(R.id.body_builder_text1);
        chestText = (TextView) findViewById(R.id.chest_text);
        colorScroll = (HorizontalScrollView) findViewById(R.id.Color_Scroll_skin);
        topLayout = (LinearLayout) findViewById(R.id.top_linear);
        categoryScroll = (ScrollView) findViewById(R.id.scrollView_cat);
        flipButton = (ImageButton) findViewById(R.id.flipview);

        colorsLayout = (RelativeLayout) findViewById(R.id.rel_colors);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_linear);
        cancelButton = (ImageButton) findViewById(R.id.cancel);
        doneButton = (ImageButton) findViewById(R.id.done);
        l1Layout = (RelativeLayout) findViewById(R.id.l1);
        l1Layout.setVisibility(View.INVISIBLE);

        exitLayout = (RelativeLayout) findViewById(R.id.exit_layout);
        yesButton = (Button) findViewById(R.id.yes);
        noButton = (Button) findViewById(R.id.no);

        loadSkinTones();
        metrics = getResources().getDisplayMetrics();

        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // The 130 dp subtracted depends on density. At density 3 that is 390 px, so a 2340 px
        // display leaves 1950.
        screenHeight = (int) (this.screenHeight - (getResources().getDisplayMetrics().density * 130));

        // The photo comes from the static ImageAssets.sharedBitmap and must be set before this
        // screen starts, because fitBitmap reads its width right away.
        this.sourceBitmap = ImageAssets.sharedBitmap;
        this.sourceBitmap = fitBitmap(this.sourceBitmap, this.screenWidth, this.screenHeight);
        this.bottomImage.setImageBitmap(this.sourceBitmap);
        this.imageWidth = this.sourceBitmap.getWidth();
        this.imageHeight = this.sourceBitmap.getHeight();
        // Root and top views take the photo's exact size. Changing the params before the first
        // layout pass is enough for them to take effect.
        this.rootLayout.getLayoutParams().width = imageWidth;
        this.rootLayout.getLayoutParams().height = imageHeight;
        this.topImage.getLayoutParams().width = imageWidth;
        this.topImage.getLayoutParams().height = imageHeight;
        this.scaleMatrix = new Matrix();
        // The zoom detector uses ZoomListener, while the overlay's own scale detector is created
        // in initTransform.
        this.gestureDetector = new ScaleGestureDetector(this, new ZoomListener(this));
        // Must follow the sizing above, because initTransform centres the focus on these
        // dimensions and reads sourceBitmap.
        initTransform(this.imageWidth, this.imageHeight);
        this.flipButton.setOnClickListener(new FlipClickListener(this));
        this.backImage = (ImageView) findViewById(R.id.back1);
        this.backImage.setOnClickListener(new ImageSelectionResetListener(this));
        this.cancelButton.setOnClickListener(new ImageSelectionCancelListener(this));
        this.doneButton.setOnClickListener(new ImageApplyListener(this));
        
        this.colorToggleButton.setOnClickListener(new ColorToggleListener(this));
        this.opacitySeekBar.setOnSeekBarChangeListener(new OpacitySeekBarListener(this));
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new ShowPanelListener(this));
        this.yesButton.setOnClickListener(new CloseClickListener(this));
        this.noButton.setOnClickListener(new HidePanelListener(this));
        
        
        // Single Interstitial Ad
        this.interstitialAd = new InterstitialAd(this);
        // The ad unit id comes from a string resource, and loadAd starts the first request.
        this.interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        ImageSelectionTaskCallback adListener = new ImageSelectionTaskCallback(this);
        this.interstitialAd.setAdListener(adListener);
        loadAd();
    }

	// Releases what the screen holds. It unregisters the receiver, recycles the three bitmap
	// fields that are set, clears both lists, removes the views of main_rel and empties the
	// external "Temp" directory. The ".temp" folder that saveAndShare writes to is a different
	// path and is left alone.
	@Override
    public void onDestroy() {
        // LocalBroadcastManager ignores a receiver it never registered, which covers a screen
        // closed before the two-second registration.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);

        if (this.tempBitmap != null)
            try {
                this.tempBitmap.recycle();
            } catch (OutOfMemoryError oom) {
                oom.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException OufOfBO) {
                OufOfBO.printStackTrace();
            } catch (ActivityNotFoundException Anfe) {
                Anfe.printStackTrace();
            } catch (Resources.NotFoundException NF) {
                NF.printStackTrace();
            } catch (NullPointerException np) {
                np.printStackTrace();
            } catch (StackOverflowError soe) {
                soe.printStackTrace();
            } catch (IllegalArgumentException iae) {
                iae.printStackTrace();
            }
        if (this.sourceBitmap != null)
            try {
                this.sourceBitmap.recycle();
            } catch (OutOfMemoryError oom) {
                oom.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException OufOfBO) {
                OufOfBO.printStackTrace();
            } catch (ActivityNotFoundException Anfe) {
                Anfe.printStackTrace();
            } catch (Resources.NotFoundException NF) {
                NF.printStackTrace();
            } catch (NullPointerException np) {
                np.printStackTrace();
            } catch (StackOverflowError soe) {
                soe.printStackTrace();
            } catch (IllegalArgumentException iae) {
                iae.printStackTrace();
            }
        if (this.originalBitmap != null)
            try {
                this.originalBitmap.recycle();
            } catch (OutOfMemoryError oom) {
                oom.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException OufOfBO) {
                OufOfBO.printStackTrace();
            } catch (ActivityNotFoundException Anfe) {
                Anfe.printStackTrace();
            } catch (Resources.NotFoundException NF) {
                NF.printStackTrace();
            } catch (NullPointerException np) {
                np.printStackTrace();
            } catch (StackOverflowError soe) {
                soe.printStackTrace();
            } catch (IllegalArgumentException iae) {
                iae.printStackTrace();
            }
        if (this.drawableIds.size() != 0)
            try {
                drawableIds.clear();
            } catch (OutOfMemoryError oom) {
                oom.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException OufOfBO) {
                OufOfBO.printStackTrace();
            } catch (ActivityNotFoundException Anfe) {
                Anfe.printStackTrace();
            } catch (Resources.NotFoundException NF) {
                NF.printStackTrace();
            } catch (NullPointerException np) {
                np.printStackTrace();
            } catch (StackOverflowError soe) {
                soe.printStackTrace();
            } catch (IllegalArgumentException iae) {
                iae.printStackTrace();
            }

        if (this.colorHexes.size() != 0)
            try {
                colorHexes.clear();
            } catch (OutOfMemoryError oom) {
                oom.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException OufOfBO) {
                OufOfBO.printStackTrace();
            } catch (ActivityNotFoundException Anfe) {
                Anfe.printStackTrace();
            } catch (Resources.NotFoundException NF) {
                NF.printStackTrace();
            } catch (NullPointerException np) {
                np.printStackTrace();
            } catch (StackOverflowError soe) {
                soe.printStackTrace();
            } catch (IllegalArgumentException iae) {
                iae.printStackTrace();
            }
        ((RelativeLayout) findViewById(R.id.main_rel)).removeAllViews();
        File tempStorage = new File(String.valueOf(Environment.getExternalStorageDirectory()) + "/Temp");
        if (tempStorage.isDirectory())
            try {
                // If list() returns null, the NullPointerException from children.length is caught
                // and printed.
                String children[] = tempStorage.list();
                for (int i = 0; i < children.length; i++) {
                    new File(tempStorage, children[i]).delete();
                }
            } catch (OutOfMemoryError oom) {
                oom.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException OufOfBO) {
                OufOfBO.printStackTrace();
            } catch (ActivityNotFoundException Anfe) {
                Anfe.printStackTrace();
            } catch (Resources.NotFoundException NF) {
                NF.printStackTrace();
            } catch (NullPointerException np) {
                np.printStackTrace();
            } catch (StackOverflowError soe) {
                soe.printStackTrace();
            } catch (IllegalArgumentException iae) {
                iae.printStackTrace();
            }

        // File.delete removes a directory only when it is empty, so this succeeds only if every
        // child was deleted.
        tempStorage.delete();

        // Points at the same "Temp" directory as tempStorage, which DirectoryCleaner then
        // processes before the directory is deleted again.
        File tempStorage1 = new File(Environment.getExternalStorageDirectory(), "Temp");
        new DirectoryCleaner(tempStorage1).deleteDirectory();
        tempStorage1.delete();
        super.onDestroy();
    }

    // Feeds the touch to all four detectors, whose listeners update scale, rotation, focus and
    // alpha. It then rebuilds the matrix from scratch so nothing compounds between events. The
    // matrix scales, rotates about the centre of the scaled photo-sized box, and translates that
    // centre to the focus.
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // Examine motion event. This does the actual recognising.
        this.scaleDetector.onTouchEvent(event);
        this.rotationDetector.onTouchEvent(event);
        this.moveDetector.onTouchEvent(event);
        this.shoveDetector.onTouchEvent(event);

        // Get pivot points
        float pivotX = (this.scale * ((float) this.imageWidth)) / 2.0f;
        // Example: scale 0.5 with a 1000×600 photo gives pivot (250, 150). A focus of (500, 300)
        // then translates by (250, 150).
        float pivotY = (this.scale * ((float) this.imageHeight)) / 2.0f;
        // The reset keeps the matrix equal to the current field values. Without it, each event's
        // scale and rotation would be added on top of the last.
        this.transformMatrix.reset();
        this.transformMatrix.postScale(this.scale, this.scale);
        this.transformMatrix.postRotate(this.rotation, pivotX, pivotY);
        this.transformMatrix.postTranslate(this.focusX - pivotX, this.focusY - pivotY);

        // Apply transformations
        ImageView imageView = (ImageView) view;
        imageView.setImageMatrix(this.transformMatrix);
        // Applies the opacity on every touch, so changes from the shove gesture become visible
        // while dragging.
        imageView.setAlpha(this.alpha);
        // Returning true keeps the top image receiving the rest of the gesture's move and up
        // events.
        return true;
    }

    // Touches no view consumed reach the activity here and go only to the zoom detector for the
    // bottom photo.
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        this.gestureDetector.onTouchEvent(ev);
        return true;
    }

    // Click handler for save. It shows a progress dialog and keeps it in a field so it can be
    // reached later. It marks the save icon as pressed, then runs ImageSelectionFinishTask on the
    // main thread one second later.
    public void saveImage(View view) {
        this.progressDialog = ProgressDialog.show(this, "Please Wait", "Image is processing");
        resetToolIcons();
        this.saveButton.setImageResource(R.drawable.done_1);
        Handler handler = new Handler();
        handler.postDelayed(new ImageSelectionFinishTask(this), 1000);
    }

}
