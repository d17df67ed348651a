/*
 * Lays a picture chosen from five categories (hair, mustache, glasses, earrings, tattoo) over a
 * photo, lets the user move, pinch-scale, rotate, fade, mirror and tint it, and exports the
 * result. onCreate decodes the photo named by the "ImagePath" extra, fits it to the screen in
 * bottomImage, sizes the layouts to it and calls initImageTransform. initImageTransform builds the
 * gesture detectors, and onTouch feeds them every event on topImage. The listeners write the
 * shared fields mFocusX, mFocusY, mScaleFactor, mRotation and mOpacity, and onTouch then rebuilds
 * transformMatrix from those fields. onClickCat fills a two-column thumbnail grid through
 * loadThumbnails, and saveImage posts a delayed task. exportSnapshot captures rootLayout, writes a
 * PNG and opens Effects_Activity with its path, showing an interstitial ad if one is ready.
 */
package com.seltalio.mansixpackeditor;

import androidx.appcompat.app.AppCompatActivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources.NotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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

import app.editor.AdEventListener;
import app.editor.BackClickListener;
import app.editor.PanelBackClickListener;
import app.editor.CancelClickListener;
import app.editor.DirectoryCleaner;
import app.editor.DoneClickListener;
import app.editor.InterstitialEventListener;
import app.editor.MoveGestureDetector;
import app.editor.NoClickListener;
import app.editor.RotateGestureDetector;
import app.editor.ShoveGestureDetector;
import app.editor.SaveDelayTask;
import app.editor.ThumbnailClickListener;
import app.editor.YesClickListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak", "ClickableViewAccessibility"})
public class Common_Category_Activity extends AppCompatActivity implements OnTouchListener {
	// Banner ad view; it is found and given its first request in onCreate.
	public AdView adView;
	// Replaced by a new Handler on every flip tap, which then posts the icon reset; tasks posted
	// on an earlier instance still run, because each Handler created on the main thread posts to
	// the same looper.
	public Handler handler = new Handler();
	// rootLayout is sized to the fitted photo in onCreate and is what exportSnapshot captures.
	// gridLayout is the thumbnail panel, and its visibility decides what the back key does.
	// exitLayout is the panel that the back key shows when the grid is closed.
	public RelativeLayout rootLayout,colorsLayout,exitLayout, loadingLayout, gridLayout;
	// topImage shows the overlay and is moved through its image matrix by onTouch; bottomImage
	// shows the fitted photo.
	public ImageView topImage, bottomImage;
	public SeekBar opacitySeekBar;
	public LinearLayout topLayout, bottomLayout, catLayout;
	// transformMatrix is reset and rebuilt on every touch event, so it never accumulates between
	// events. zoomMatrix is created in onCreate before ZoomListener can write to it.
	public Matrix transformMatrix = new Matrix(), zoomMatrix;
	public ImageButton colorsButton, flipButton, backButton, hairStyleButton, glassesButton, tattooButton, mustacheButton, cancelButton,
			doneButton, saveButton, earRingsButton, selectedColorButton;
	public TextView flipText, colorsText, hairStyleText, mustacheText, glassesText, earRingsText, tattooText;
	// currentBitmap is the photo after scaleToFit. originalBitmap is the unmirrored overlay that
	// FlipClickListener reads. onDestroy recycles each of the three that is not null.
	public Bitmap originalBitmap, cachedBitmap, currentBitmap;
	public Drawable backgroundDrawable;
	public HorizontalScrollView colorScroll;
	public ScrollView categoryScroll;
	public ProgressDialog progressDialog;
	// categoryKey selects the palette behaviour in ColorsButtonListener and stays null until
	// onClickCat runs. loadThumbnails sets thumbPrefix and artPrefix.
	public String imagePath, categoryPrefix, categoryKey, categoryName, thumbPrefix, artPrefix;
	// Entry i is the drawable id found for thumbPrefix followed by i; getIdentifier gives 0 when
	// no drawable has that name. The list is cleared before each refill, so indexes always belong
	// to the current category.
	public ArrayList<Integer> thumbResIds = new ArrayList<>();
	// onClickCat clears the other four flags whenever it handles a category, so at most one of
	// them is true after it returns. A true flag means the next tap on that category closes the
	// grid.
	public boolean hairStyleSelected, mustacheSelected, glassesSelected, earRingsSelected,tattooSelected;
	public int itemCount;
	public Button yesButton, noButton;
	// D_width and D_height are the screen size, with D_height reduced by 130 dp in onCreate.
	// IMAGE_WIDTH and IMAGE_HEIGHT are the fitted photo size and also the bounds that PanListener
	// keeps the focus point inside.
	public int D_width,D_height,IMAGE_HEIGHT,IMAGE_WIDTH;
	// True means topImage shows originalBitmap as it is, and false means it shows a left-to-right
	// mirror of it.
	public Boolean flipped = true;
	// The focus point starts at 0,0 until initImageTransform centres it. The overlay starts at 40
	// % of the photo size. mMinimumScale is read only in initImageTransform.
	public float mFocusX = 0.f, mFocusY = 0.f, mRotation = 0.f, mScaleFactor = .40f, mMinimumScale = .10f;
	// Overlay alpha on a 0..255 scale; 255 is fully opaque.
	public int mOpacity = 255;
	// Reallocated with one slot per item each time loadThumbnails runs.
	public ImageButton[] thumbnailButtons;
	// Fed by onTouchEvent, which gets only the touches that no view consumed. It drives
	// ZoomListener and therefore bottomImage.
	public ScaleGestureDetector mZoomDetector;
	// This detector and the three below are created in initImageTransform and all receive each
	// event that onTouch gets.
	public ScaleGestureDetector mScaleDetector;
	public RotateGestureDetector mRotateDetector;
	@SuppressWarnings("deprecation")
	public InterstitialAd interstitialAd;
	// A single instance shared by every thumbnail button; the clicked button's tag and id both
	// hold its index.
	public OnClickListener thumbnailClickListener = new ThumbnailClickListener(this);
	public MoveGestureDetector mMoveDetector;
	public ShoveGestureDetector mTwoFingerMoveDetector;

	/**
	 * Load a new interstitial ad unless one is already loading or loaded.
	 */
	public final void loadInterstitialAd(){

		// The guard means repeated calls while a request is pending, or while an ad is loaded but
		// not shown, start no second request.
		if(!interstitialAd.isLoading() && !interstitialAd.isLoaded()){
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
		}
	}
	/**
	 * Ad follow-up hook; currently does nothing.
	 */
	public final void onAdClosed() {
	};


	// Switches topImage between originalBitmap and a left-to-right mirror of it, and highlights
	// the flip label for half a second.
	class FlipClickListener implements OnClickListener {
		Common_Category_Activity activity;

		public FlipClickListener(Common_Category_Activity owner) {
			activity =owner;
		}

		@Override
		public void onClick(View v) {
			// Highlight first; FlipResetTask puts the white text and the plain icon back 500 ms
			// later.
			activity.flipText.setTextColor(Color.parseColor("#03A9F4"));
			activity.handler = new Handler();
			activity.handler.postDelayed(new FlipResetTask(this), 500);

			// With no drawable on topImage yet, only the highlight and its reset happen.
			if (activity.topImage.getDrawable() != null) {
				try{
					// The mirror is always built from originalBitmap, and the way back shows
					// originalBitmap itself, so any number of taps alternates between two states
					// and mirrors never stack.
					if (activity.flipped) {
						activity.flipped = false;
						activity.topImage.setImageBitmap(flipBitmap(activity.originalBitmap, 2));
						activity.flipButton.setImageResource(R.drawable.flip1_color);
					} else {
						activity.flipped = true;
						activity.topImage.setImageBitmap(activity.originalBitmap);
						activity.flipButton.setImageResource(R.drawable.flip_color);

					}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		/**
		 * Chooses the plain icon from flipped as it is when the task runs, not when it was posted.
		 * After two quick taps, both reset tasks set the icon that matches the final state.
		 */
		class FlipResetTask implements Runnable {
			FlipClickListener clickListener;

			public FlipResetTask(FlipClickListener clickListener) {
				this.clickListener = clickListener;
			}

			public void run() {
				if (clickListener.activity.flipped) {
					clickListener.activity.flipButton.setImageResource(R.drawable.flip);
				} else {
					clickListener.activity.flipButton.setImageResource(R.drawable.flip_1);
				}

				clickListener.activity.flipText.setTextColor(Color.parseColor("#ffffff"));
			}
		}
	}

	public static void exportSnapshot(Common_Category_Activity activity) {
		Bitmap image, resizedImageBitmap;
		// get bitmap of the root layout
		
		activity.rootLayout.setDrawingCacheEnabled(true);
		// the drawing cache must be enabled, otherwise getDrawingCache() returns null
		
		image = activity.rootLayout.getDrawingCache();

		// calculate aspect ratio
		float aspectRatio = image.getWidth() / (float) image.getHeight();

		// Chooses an output size from the captured size. A capture 1000 px wide or wider keeps its
		// size. A narrower portrait capture becomes 1000 px tall, so 600x800 (aspect 0.75) gives
		// 750x1000. A narrower landscape or square capture becomes 1000 px wide, so 720x480
		// (aspect 1.5) gives 1000x667.
		int targetWidth = 1000, targetHeight = 1000;
		try {
			if (image.getWidth() >= 1000) {
				targetWidth = image.getWidth();
				targetHeight = image.getHeight();
			} else {
				if (image.getWidth() < image.getHeight()) {

					targetWidth = Math.round(1000 * aspectRatio);
					targetHeight = 1000;
				} else {
					targetWidth = 1000;
					targetHeight = Math.round(1000 / aspectRatio);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The x and y factors are computed separately, but both targets come from the same aspect
		// ratio, so the proportions are kept apart from rounding.
		Matrix matrix = new Matrix();
		// The scale factors map the captured size onto the target size. With filter set to true,
		// createBitmap smooths the result when it changes size.
		matrix.postScale(((float) targetWidth) / image.getWidth(), ((float) targetHeight) / image.getHeight());

		// rebuild the bitmap with the required width
		resizedImageBitmap = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
		
		// The app name begins the file name, followed by a timestamp to the second.
		String appname = activity.getResources().getString(R.string.app_name);
		Context mContext = activity;

		// Store to tmp file

		File create_file = null;
		// When external storage is not mounted, create_file stays null and the save ends in the
		// toast below.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			try {
				// The folder is a hidden ".temp" directory at the root of external storage; mkdirs
				// creates any missing parent folders.
				String extr = Environment.getExternalStorageDirectory().toString() + File.separator + "/." + "temp";

				File tempdir = new File(extr);
				if (!tempdir.exists()) {
					tempdir.mkdirs();
				}
				String filePath = tempdir.getAbsolutePath() + "/" + appname + "_"
						+ new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".png";
				create_file = new File(filePath);

			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			}
			catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			catch (NotFoundException e) {
				e.printStackTrace();
			}
			catch (NullPointerException e) {
				e.printStackTrace();
			}
			catch (StackOverflowError e) {
				e.printStackTrace();
			}
			catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}

		// With no file (storage not mounted) or a failed write, the user is told and no screen
		// opens.
		if (!Body_Builder_Edit_Activity.writePng(resizedImageBitmap, create_file)) {
			Toast.makeText(mContext, R.string.toast_cannot_save_image, Toast.LENGTH_SHORT).show();
			return;
		}

		// The media scanner broadcast makes the new file visible to other apps that read the media
		// store.
		mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(create_file)));

		// The path travels under the "ImagePath" key, the same key onCreate reads for this
		// screen's own input.
		String path = create_file.getAbsolutePath();
		Intent in = new Intent(mContext, Effects_Activity.class);
		in.putExtra("ImagePath", path);
		mContext.startActivity(in);
		
		// The new screen has already been started, so a loaded interstitial appears over it.
		// Otherwise onAdClosed is called, and its body is empty.
		if(activity.interstitialAd != null && activity.interstitialAd.isLoaded()){
			activity.interstitialAd.show();
		}else{
			activity.onAdClosed();
		}
		
	}

	// A direction of 1 mirrors the bitmap top to bottom, and 2 mirrors it left to right. Any
	// other value returns null. The source bitmap is left unchanged, and a new bitmap is returned.
	public static Bitmap flipBitmap(Bitmap source, int direction) {

		// The matrix starts as identity, so one preScale is the whole transform.
		Matrix matrix = new Matrix();
		if (direction == 1) {
			try {
			matrix.preScale(1.0f, -1.0f);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			}
			catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}			
			catch (NotFoundException e) {
				e.printStackTrace();
			}
			catch (NullPointerException e) {
				e.printStackTrace();
			}
			catch (StackOverflowError e) {
				e.printStackTrace();
			}
			catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		} else if (direction == 2) {
			try {
			matrix.preScale(-1.0f, 1.0f);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			return null;
		}

		// createBitmap maps the source rectangle through the matrix and shifts the result so it
		// starts at 0,0. A negative scale with no translation therefore gives a mirrored bitmap of
		// the same size. Passing true for filter only affects scaled results, and a plain mirror
		// keeps the size.
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	}

	// Handles the palette buttons. Each id from color1 to color30 applies a MULTIPLY tint to
	// topImage, which multiplies each channel by the tint's channel divided by 255. With #FF8000,
	// white (255,255,255) becomes (255,128,0) and mid-grey 128 becomes (128,64,0), while black
	// stays black. color0 removes the filter. Every case also moves the bg highlight from the
	// previously selected swatch to the tapped one. The hex values must stay equal to those in
	// applyColorFilters so each swatch shows the tint it applies.
	public void ApplyColors(View view) {
		switch (view.getId()) {

		case R.id.color0:
			topImage.setColorFilter(null);
			// selectedColorButton is set to color0 in onCreate, so it is not null the first time a
			// palette button is tapped.
			selectedColorButton.setBackgroundColor(Color.TRANSPARENT);
			selectedColorButton = (ImageButton) findViewById(R.id.color0);
			selectedColorButton.setBackgroundResource(R.drawable.bg);
			break;
		case R.id.color1:
			topImage.setColorFilter(Color.parseColor("#FF8000"), PorterDuff.Mode.MULTIPLY);
			selectedColorButton.setBackgroundColor(Color.TRANSPARENT);
			selectedColorButton = (ImageButton) findViewById(R.id.color1);
			selectedColorButton.setBackgroundResource(R.drawable.bg);

			break;
		case R.id.color2:
			topImage.setColorFilter(Color.parseColor("#F0E68C"), PorterDuff.Mode.MULTIPLY);
			selectedColorButton.setBackgroundColor(Color.TRANSPARENT);
			selectedColorButton = (ImageButton) findViewById(R.id.color2);
			selectedColorButton.setBackgroundResource(R.drawable.bg);

			break;
		case R.id.color3:
			topImage.setColorFilter(Color.parseColor("#00EEEE"), PorterDuff.Mode.MULTIPLY);
			selectedColorButton.setBackgroundColor(Color.TRANSPARENT);
			selectedColorButton = (ImageButton) findViewById(R.id.color3);
			selectedColorButton.setBackgroundResource(R.drawable.bg);

			break;
		case R.id.color4:
			topImage.setColorFilter(Color.parseColor("#FF83FA"), PorterDuff.Mode.MULTIPLY);
			selectedColorButton.setBackgroundColor(Color.TRANSPARENT);
			selectedColorButton = (ImageButton) findViewById(R.id.color4);
			selectedColorButton.setBackgroundResource(R.drawable.bg);

			break;
		case R.id.color5:
			topImage.setColorFilter(Color.parseColor("#E6CEA8"), PorterDuff.Mode.MULTIPLY);
			selectedColorButton.setBackgroundColor(Color.TRANSPARENT);
			selectedColorButton = (ImageButton) findViewById(R.id.color5);
			selectedColorButton.setBackgroundResource(R.drawable.bg);

			break;
		case R.id.color6:
			topImage.setColorFilter(Color.parseColor("#A56B46"), PorterDuff.Mode.MULTIPLY);
			selectedColorButton.setBackgroundColor(Color.TRANSPARENT);
			selectedColorButton = (ImageButton) findViewById(R.id.color6);
			selectedColorButton.setBackgroundResource(R.drawable.bg);

			break;
		case R.id.color7:
			topImage.setColorFilter(Color.parseColor("#B55239"), PorterDuff.Mode.MULTIPLY);
			selectedColorButton.setBackgroundColor(Color.TRANSPARENT);
			selectedColorButton = (ImageButton) findViewById(R.id.color7);
			selectedColorButton.setBackgroundResource(R.drawable.bg);

			break;
		case R.id.color8:
			topImage.setColorFilter(Color.parseColor("#FFAEB9"), PorterDuff.Mode.MULTIPLY);
			selectedColorButton.setBackgroundColor(Color.TRANSPARENT);
			selectedColorButton = (ImageButton) findViewById(R.id.color8);
			selectedColorButton.setBackgroundResource(R.drawable.bg);

			break;
		case R.id.color9:
			topImage.setColorFilter(Color.parseColor("#8D4A43"), PorterDuff.Mode.MULTIPLY);
			selectedColorButton.setBackgroundColor(Color.TRANSPARENT);
			selectedColorButton = (ImageButton) findViewById(R.id.color9);
			selectedColorButton.setBackgroundResource(R.drawable.bg);

			break;
		case R.id.color10:
			topImage.setColorFilter(Color.parseColor("#EEE9E9"), PorterDuff.Mode.MULTIPLY);
			selectedColorButton.setBackgroundColor(Color.TRANSPARENT);
			selectedColorButton = (ImageButton) findViewById(R.id.color10);
			selectedColorButton.setBackgroundResource(R.drawable.bg);

			break;
		case R.id.color11:
			topImage.setColorFilter(Color.parseColor("#91553D"), PorterDuff.Mode.MULTIPLY);
			selectedColorButton.setBackgroundColor(Color.TRANSPARENT);
			selectedColorButton = (ImageButton) findViewById(R.id.color11);
			selectedColorButton.setBackgroundResource(R.drawable.bg);

			break;
		case R.id.color12:
			topImage.setColorFilter(Color.parseColor("#EEE0E5"), PorterDuff.Mode.MULTIPLY);
			selectedColorButton.setBackgroundColor(Color.TRANSPARENT);
			selectedColorButton = (ImageButton) findViewById(R.id.color12);
			selectedColorButton.setBackgroundResource(R.drawable.bg);

			break;
		case R.id.color13:
			topImage.setColorFilter(Color.parseColor("#FF4040"), PorterDuff.Mode.MULTIPLY);
			selectedColorButton.setBackgroundColor(Color.TRANSPARENT);
			selectedColorButton = (ImageButton) findViewById(R.id.color13);
			selectedColorButton.setBackgroundResource(R.drawable.bg);

			break;
		case R.id.color14:
			topImage.setColorFilter(Color.parseColor("#D02090"), PorterDuff.Mode.MULTIPLY);
			selectedColorButton.setBackgroundColor(Color.TRANSPARENT);
			selectedColorButton = (ImageButton) findViewById(R.id.color14);
			selectedColorButton.setBackgroundResource(R.drawable.bg);

			break;
		case R.id.color15:
			topImage.setColorFilter(Color.parseColor("#8E8E38"), PorterDuff.Mode.MULTIPLY);
			selectedColorButton.setBackgroundColor(Color.TRANSPARENT);
			selectedColorButton = (ImageButton) findViewById(R.id.color15);
			selectedColorButton.setBackgroundResource(R.drawable.bg);

			break;
		case R.id.color16:
			topImage.setColorFilter(Color.parseColor("#71635A"), PorterDuff.Mode.MULTIPLY);
			selectedColorButton.setBackgroundColor(Color.TRANSPARENT);
			selectedColorButton = (ImageButton) findViewById(R.id.color16);
			selectedColorButton.setBackgroundResource(R.drawable.bg);

			break;
		case R.id.color17:
			topImage.setColorFilter(Color.parseColor("#D8BFD8"), PorterDuff.Mode.MULTIPLY);
			selectedColorButton.setBackgroundColor(Color.TRANSPARENT);
			selectedColorButton = (ImageButton) findViewById(R.id.color17);
			selectedColorButton.setBackgroundResource(R.drawable.bg);

			break;
		case R.id.color18:
			topImage.setColorFilter(Color.parseColor("#71C671"), PorterDuff.Mode.MULTIPLY);
			selectedColorButton.setBackgroundColor(Color.TRANSPARENT);
			selectedColorButton = (ImageButton) findViewById(R.id.color18);
			selectedColorButton.setBackgroundResource(R.drawable.bg);

			break;
		case R.id.color19:
			topImage.setColorFilter(Color.parseColor("#977961"), PorterDuff.Mode.MULTIPLY);
			selectedColorButton.setBackgroundColor(Color.TRANSPARENT);
			selectedColorButton = (ImageButton) findViewById(R.id.color19);
			selectedColorButton.setBackgroundResource(R.drawable.bg);

			break;
		case R.id.color20:
			topImage.setColorFilter(Color.parseColor("#7D9EC0"), PorterDuff.Mode.MULTIPLY);
			selectedColorButton.setBackgroundColor(Color.TRANSPARENT);
			selectedColorButton = (ImageButton) findViewById(R.id.color20);
			selectedColorButton.setBackgroundResource(R.drawable.bg);

			break;
		case R.id.color21:
			topImage.setColorFilter(Color.parseColor("#AB82FF"), PorterDuff.Mode.MULTIPLY);
			selectedColorButton.setBackgroundColor(Color.TRANSPARENT);
			selectedColorButton = (ImageButton) findViewById(R.id.color21);
			selectedColorButton.setBackgroundResource(R.drawable.bg);

			break;
		case R.id.color22:
			topImage.setColorFilter(Color.parseColor("#FFB90F"), PorterDuff.Mode.MULTIPLY);
			selectedColorButton.setBackgroundColor(Color.TRANSPARENT);
			selectedColorButton = (ImageButton) findViewById(R.id.color22);
			selectedColorButton.setBackgroundResource(R.drawable.bg);

			break;
		case R.id.color23:
			topImage.setColorFilter(Color.parseColor("#FFF5E1"), PorterDuff.Mode.MULTIPLY);
			selectedColorButton.setBackgroundColor(Color.TRANSPARENT);
			selectedColorButton = (ImageButton) findViewById(R.id.color23);
			selectedColorButton.setBackgroundResource(R.drawable.bg);

			break;
		case R.id.color24:
			topImage.setColorFilter(Color.parseColor("#4876FF"), PorterDuff.Mode.MULTIPLY);
			selectedColorButton.setBackgroundColor(Color.TRANSPARENT);
			selectedColorButton = (ImageButton) findViewById(R.id.color24);
			selectedColorButton.setBackgroundResource(R.drawable.bg);

			break;
		case R.id.color25:
			topImage.setColorFilter(Color.parseColor("#FFA07A"), PorterDuff.Mode.MULTIPLY);
			selectedColorButton.setBackgroundColor(Color.TRANSPARENT);
			selectedColorButton = (ImageButton) findViewById(R.id.color25);
			selectedColorButton.setBackgroundResource(R.drawable.bg);

			break;
		case R.id.color26:
			topImage.setColorFilter(Color.parseColor("#BCD2EE"), PorterDuff.Mode.MULTIPLY);
			selectedColorButton.setBackgroundColor(Color.TRANSPARENT);
			selectedColorButton = (ImageButton) findViewById(R.id.color26);
			selectedColorButton.setBackgroundResource(R.drawable.bg);

			break;
		case R.id.color27:
			topImage.setColorFilter(Color.parseColor("#7171C6"), PorterDuff.Mode.MULTIPLY);
			selectedColorButton.setBackgroundColor(Color.TRANSPARENT);
			selectedColorButton = (ImageButton) findViewById(R.id.color27);
			selectedColorButton.setBackgroundResource(R.drawable.bg);

			break;
		case R.id.color28:
			topImage.setColorFilter(Color.parseColor("#C1FFC1"), PorterDuff.Mode.MULTIPLY);
			selectedColorButton.setBackgroundColor(Color.TRANSPARENT);
			selectedColorButton = (ImageButton) findViewById(R.id.color28);
			selectedColorButton.setBackgroundResource(R.drawable.bg);

			break;
		case R.id.color29:
			topImage.setColorFilter(Color.parseColor("#B7A69E"), PorterDuff.Mode.MULTIPLY);
			selectedColorButton.setBackgroundColor(Color.TRANSPARENT);
			selectedColorButton = (ImageButton) findViewById(R.id.color29);
			selectedColorButton.setBackgroundResource(R.drawable.bg);

			break;
		case R.id.color30:
			topImage.setColorFilter(Color.parseColor("#BCEE68"), PorterDuff.Mode.MULTIPLY);
			selectedColorButton.setBackgroundColor(Color.TRANSPARENT);
			selectedColorButton = (ImageButton) findViewById(R.id.color30);
			selectedColorButton.setBackgroundResource(R.drawable.bg);

			break;

		// Ids outside color0..color30 leave the tint and the highlight unchanged.
		default:
			break;
		}

	}

	// Uses the smaller of the two ratios so that both sides fit. A 2000x1500 bitmap fitted to
	// 1080x1650 gets ratios 0.54 and 1.1, so 0.54 is used and the result is 1080x810. The cast to
	// int truncates. A bitmap smaller than the box is enlarged.
	public Bitmap scaleToFit(Bitmap yourBitmap, int width, int height) {
		float ratio = Math.min((float) width / yourBitmap.getWidth(), (float) height / yourBitmap.getHeight());
		width = (int) (ratio * yourBitmap.getWidth());
		height = (int) (ratio * yourBitmap.getHeight());

		Bitmap resized = Bitmap.createScaledBitmap(yourBitmap, width, height, true);
		return resized;
	}

	// Centres the overlay on the given size and applies the starting scale. It also creates the
	// four gesture detectors that onTouch relies on, so it must run before the top image gets any
	// touch event. currentBitmap must already be set, because IMAGE_WIDTH and IMAGE_HEIGHT are read
	// from it here.
	public void initImageTransform(int img_width, int img_height) {
		// Puts the focus point at the centre of the given area, which onCreate passes as the
		// fitted photo size.
		mFocusX = img_width / 2.0f;
		mFocusY = img_height / 2.0f;
		System.out.println("##### " + mFocusX + " mFocusY : ++++ " + mFocusY);
		ImageView view = (ImageView) findViewById(R.id.top);
		view.setOnTouchListener(this);
		// Taken again from currentBitmap, so these values win over whatever the caller stored.
		IMAGE_HEIGHT = currentBitmap.getHeight();
		IMAGE_WIDTH = currentBitmap.getWidth();
		System.out.println("##### " + IMAGE_WIDTH + " mFocusY : ++++ " + IMAGE_HEIGHT);
		// Half the size of the photo-sized box scaled by mScaleFactor. Translating by focus minus
		// half centres that box on the focus point. For a 1080x810 photo at 0.40, the halves are
		// 216 and 162, the focus is 540,405, and the translation is 324,243.
		float halfWidth = (IMAGE_WIDTH * mScaleFactor) / 2.0f;
		float halfHeight = (IMAGE_HEIGHT * mScaleFactor) / 2.0f;
		transformMatrix.postScale(mScaleFactor, mScaleFactor);
		// With the default fields (0.40 against a 0.10 minimum) this branch is skipped. If it
		// runs, the second postScale multiplies with the first, so the matrix ends at the product
		// of the two factors.
		if (mScaleFactor <= mMinimumScale) {
			try {
			mScaleFactor = 0.2f;
			transformMatrix.postScale(mScaleFactor, mScaleFactor);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			}
			catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}			
			catch (NotFoundException e) {
				e.printStackTrace();
			}
			catch (NullPointerException e) {
				e.printStackTrace();
			}
			catch (StackOverflowError e) {
				e.printStackTrace();
			}
			catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		// postTranslate is applied after postScale, so the offset is in view pixels and is not
		// scaled.
		transformMatrix.postTranslate(mFocusX - halfWidth, mFocusY - halfHeight);
		view.setImageMatrix(transformMatrix);
		System.out.println("MFocus x:" + mFocusX + "MFocus y:" + mFocusY + "Nex x" + (mFocusX - halfWidth) + "New Y:"
				+ (mFocusY - halfHeight));

		// Each listener keeps a reference to this activity and writes one group of shared fields,
		// which onTouch reads right after feeding the event to the detectors.
		mScaleDetector = new ScaleGestureDetector(getApplicationContext(), new PinchScaleListener(this));
		mRotateDetector = new RotateGestureDetector(getApplicationContext(), new RotationListener(this));
		mMoveDetector = new MoveGestureDetector(getApplicationContext(), new PanListener(this));
		mTwoFingerMoveDetector = new ShoveGestureDetector(getApplicationContext(), new ShoveOpacityListener(this));

	}

	// Adds each drag delta to the focus point. The point is then kept within 0..IMAGE_WIDTH and
	// 0..IMAGE_HEIGHT.
	private class PanListener extends MoveGestureDetector.MoveGestureListener {

		Common_Category_Activity activity;

		public PanListener(Common_Category_Activity owner) {
			activity =owner;
		}

		@Override
		public boolean onMove(MoveGestureDetector detector) {
			// focusDelta is the movement since the previous event, so adding it moves the point
			// along with the fingers. A focus of 10 dragged by -25 gives -15, which the clamp
			// below sets to 0.
			PointF d = detector.focusDelta;
			activity.mFocusX += d.x;
			activity.mFocusY += d.y;

			// keep the focus point inside the image, on both axes
			if (activity.mFocusX <= 0f) {
				activity.mFocusX = 0f;
			}
			if (activity.mFocusY <= 0f) {
				activity.mFocusY = 0f;
			}
			if (activity.mFocusX > activity.IMAGE_WIDTH) {
				activity.mFocusX = activity.IMAGE_WIDTH;
			}
			if (activity.mFocusY > activity.IMAGE_HEIGHT) {
				activity.mFocusY = activity.IMAGE_HEIGHT;
			}

			return true;
		}
	}

	// Keeps a running rotation total. onTouch passes mRotation to postRotate, which takes degrees.
	private class RotationListener extends RotateGestureDetector.RotateGestureListener {

		Common_Category_Activity activity;

		public RotationListener(Common_Category_Activity owner) {
			activity =owner;
		}

		@Override
		public boolean onRotate(RotateGestureDetector detector) {
			// Subtracting the delta sets the direction the overlay turns for a given finger
			// rotation.
			activity.mRotation -= detector.getRotationDelta();
			return true;
		}
	}

	private class PinchScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

		Common_Category_Activity activity;

		public PinchScaleListener(Common_Category_Activity owner) {
			activity =owner;
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// Multiplying makes the scale cumulative over a pinch: 0.40 times a 1.5 step gives
			// 0.60.
			activity.mScaleFactor *= detector.getScaleFactor();
			// Clamps the scale to 0.03..10; 0.04 times a 0.5 step gives 0.02, which becomes 0.03.
			activity.mScaleFactor = Math.max(0.03f, Math.min(activity.mScaleFactor, 10.0f));
			return true;
		}
	}

	// A two-finger vertical drag changes opacity by the midpoint's vertical movement.
	private class ShoveOpacityListener extends ShoveGestureDetector.SimpleTransformListener {

		Common_Category_Activity activity;

		public ShoveOpacityListener(Common_Category_Activity owner) {
			activity=owner;
		}

		@Override
		public boolean onTransform(ShoveGestureDetector detector) {
			// The compound assignment casts the float sum back to int. Starting at 250, a delta of
			// 12.7 gives 262, which the check below sets to 255.
			activity.mOpacity += detector.getMidYDelta();
			try {
				if (activity.mOpacity > 255) {
					activity.mOpacity = 255;
				} else if (activity.mOpacity < 0) {
					activity.mOpacity = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
				activity.mOpacity = 255;
			}

			return true;
		}
	}

	// Rebuilds the thumbnail grid for one category. count is the number of items. Thumbnail
	// resources are found by the name thumbPrefix followed by the index, for example "hair0" to
	// "hair64". The caller must empty categoryScroll first, because a ScrollView accepts only one
	// direct child.
	public void loadThumbnails(int count, String thumbName, String artName) {
		thumbPrefix = thumbName;
		artPrefix = artName;

		// Old ids are cleared so that index i refers to the category being loaded.
		if (thumbResIds.size() != 0) {
			try {
				thumbResIds.clear();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			}
			catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}			
			catch (NotFoundException e) {
				e.printStackTrace();
			}
			catch (NullPointerException e) {
				e.printStackTrace();
			}
			catch (StackOverflowError e) {
				e.printStackTrace();
			}
			catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		// Looks up one drawable per index by name, for example "glasses0" through "glasses32" when
		// count is 33.
		for (int i = 0; i < count; i++) // -----Load small preview images
		{
			String packageName = getApplicationContext().getPackageName();

			thumbResIds.add(getApplicationContext().getResources().getIdentifier(thumbPrefix + i, "drawable",
					packageName));
		}

		LinearLayout ll = new LinearLayout(getApplicationContext());
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setBackgroundColor(Color.parseColor("#ffffff"));
		// A vertical column of rows on a white background; it becomes the single child of
		// categoryScroll below.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		ll.setLayoutParams(params);

		thumbnailButtons = new ImageButton[count];

		// The loop builds one row per pass and places two items in it, because i is advanced once
		// inside the body and once more by the loop header. Rows hold indexes (0,1), (2,3) and so
		// on. With count 65, the last row holds only index 64, because the second check fails at
		// 65.
		for (int i = 0; i < count; i++) {
			LinearLayout row = new LinearLayout(getApplicationContext());
			row.setOrientation(LinearLayout.HORIZONTAL);

			// Each cell is half the screen wide and a third of the screen width tall, so on a 1080
			// px wide screen it is 540x360.
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(D_width / 2, D_width / 3);

			System.out.println("$$$$$$$$ i value " + i);
			if (i <= count) {

				try {
				thumbnailButtons[i] = new ImageButton(getApplicationContext());
				System.out.println("$$$$$$$$$ D_width," + D_width + " height " + D_height + " small name "
						+ thumbPrefix + i);
				thumbnailButtons[i].setLayoutParams(p);

				thumbnailButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				thumbnailButtons[i].setBackgroundColor(Color.TRANSPARENT);
				// The index is stored both as tag and as view id. thumbnailClickListener receives the
				// clicked button and can read the index from either one.
				thumbnailButtons[i].setTag(i);
				thumbnailButtons[i].setId(i);
				thumbnailButtons[i].setImageResource(thumbResIds.get(i));

				// All buttons share one listener, which tells them apart by their tag and id.
				thumbnailButtons[i].setOnClickListener(thumbnailClickListener);
				row.addView(thumbnailButtons[i]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			i++;
			System.out.println("$$$$$$$$ i value " + i);
			// The second cell of a row is added only when the index exists; otherwise the row
			// keeps a single button.
			if (i < count) {

				try {
				thumbnailButtons[i] = new ImageButton(getApplicationContext());
				System.out.println("$$$$$$$$$ D_width," + D_width + " height " + D_height + " small name "
						+ thumbPrefix + i);
				thumbnailButtons[i].setLayoutParams(p);

				thumbnailButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				thumbnailButtons[i].setBackgroundColor(Color.TRANSPARENT);
				// Same index in tag and id as the first button of the row.
				thumbnailButtons[i].setTag(i);
				thumbnailButtons[i].setId(i);
				thumbnailButtons[i].setImageResource(thumbResIds.get(i));
				thumbnailButtons[i].setOnClickListener(thumbnailClickListener);
				row.addView(thumbnailButtons[i]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The row is added even when it holds one button, so an odd count ends with a
			// half-filled row.
			ll.addView(row);
		}

		categoryScroll.addView(ll);
		// Starting at the top means a newly chosen category always opens on its first row.
		categoryScroll.fullScroll(View.FOCUS_UP);
		categoryScroll.smoothScrollTo(0, 0);

	}

	// Returns true below API 23 or when read access is already granted. Otherwise it asks for the
	// permission with id as the request code and returns false at once; the user's answer arrives
	// later in onRequestPermissionsResult.
	public final boolean checkStoragePermission(int id) {
		boolean result = true;
		if (Build.VERSION.SDK_INT >= 23) {
			int readexternalstorge = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
			if (readexternalstorge != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, id);
				result = false;
			}
		}
		return result;
	}

	@Override
	public void onBackPressed() {
		if (gridLayout.getVisibility() == View.VISIBLE) {
			try {
				gridLayout.setVisibility(View.INVISIBLE);
				resetCategoryIcons();
				return;
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			}
			catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			catch (NotFoundException e) {
				e.printStackTrace();
			}
			catch (NullPointerException e) {
				e.printStackTrace();
			}
			catch (StackOverflowError e) {
				e.printStackTrace();
			}
			catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		exitLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only request code 51 is examined; a result for code 1, which onCreate also requests,
		// matches no case.
		switch (requestCode) {

		case 51:
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				try {
				if (Environment.getExternalStorageDirectory().canWrite()) {
				}
				} catch (OutOfMemoryError e) {

					e.printStackTrace();
				}
				catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				}
				catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}			
				catch (NotFoundException e) {
					e.printStackTrace();
				}
				catch (NullPointerException e) {
					e.printStackTrace();
				}
				catch (StackOverflowError e) {
					e.printStackTrace();
				}
				catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All findViewById calls below depend on this layout being set first.
		setContentView(R.layout.activity_common_category);

		bottomImage = (ImageView) findViewById(R.id.bottom);
		topImage = (ImageView) findViewById(R.id.top);
		colorsButton = (ImageButton) findViewById(R.id.Colors);
		rootLayout = (RelativeLayout) findViewById(R.id.rootRelative);
		opacitySeekBar = (SeekBar) findViewById(R.id.seekbar_opacity);
		hairStyleButton = (ImageButton) findViewById(R.id.hair_style);
		earRingsButton = (ImageButton) findViewById(R.id.ear_rings);
		tattooButton = (ImageButton) findViewById(R.id.tatoos);
		catLayout = (LinearLayout) findViewById(R.id.cat_linear);
		gridLayout = (RelativeLayout) findViewById(R.id.rel_grid);
		flipText = (TextView) findViewById(R.id.flip_text);
		colorsText = (TextView) findViewById(R.id.colors_text);
		backButton = (ImageButton) findViewById(R.id.back);
		saveButton = (ImageButton) findViewById(R.id.save);
		glassesButton = (ImageButton) findViewById(R.id.glasses);
		mustacheButton = (ImageButton) findViewById(R.id.mustach);
		hairStyleText = (TextView) findViewById(R.id.hair_style_text);
		glassesText = (TextView) findViewById(R.id.glasses_text);
		mustacheText = (TextView) findViewById(R.id.mustach_text);
		earRingsText = (TextView) findViewById(R.id.ear_rings_text);
		tattooText = (TextView) findViewById(R.id.tatoos_text);
		topLayout = (LinearLayout) findViewById(R.id.top_linear);
		colorScroll = (HorizontalScrollView) findViewById(R.id.Color_Scroll);
		categoryScroll = (ScrollView) findViewById(R.id.scrollView_cat);
		flipButton = (ImageButton) findViewById(R.id.flipview);
		colorsLayout = (RelativeLayout) findViewById(R.id.rel_colors);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_linear);
		cancelButton = (ImageButton) findViewById(R.id.cancel);
		doneButton = (ImageButton) findViewById(R.id.done);

		loadingLayout = (RelativeLayout) findViewById(R.id.l1);
		// The loading overlay starts hidden.
		loadingLayout.setVisibility(View.INVISIBLE);

		exitLayout = (RelativeLayout) findViewById(R.id.exit_layout);
		yesButton = (Button) findViewById(R.id.yes);
		noButton = (Button) findViewById(R.id.no);

		// color0 starts highlighted, matching the untinted start, and this gives ApplyColors a
		// non-null previous selection to clear.
		selectedColorButton = (ImageButton) findViewById(R.id.color0);
		selectedColorButton.setBackgroundResource(R.drawable.bg);
		// Both calls ask for the same permission with different request codes, and their return
		// values are not used.
		checkStoragePermission(51);
		checkStoragePermission(1);

		DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
		D_width = displaymetrics.widthPixels;
		D_height = displaymetrics.heightPixels;

		// Takes 130 dp off the usable height. At density 3 that is 390 px, so a screen 1920 px
		// tall leaves 1530.
		float scale = getResources().getDisplayMetrics().density;
		D_height = (int) (D_height - scale * 130.0f);
		imagePath = getIntent().getStringExtra("ImagePath");
		// decodeFile returns null when the path is missing or unreadable, and scaleToFit would
		// then fail on the null bitmap.
		currentBitmap = BitmapFactory.decodeFile(imagePath);
		currentBitmap = scaleToFit(currentBitmap, D_width, D_height);
		IMAGE_WIDTH = currentBitmap.getWidth();
		IMAGE_HEIGHT = currentBitmap.getHeight();
		// The root layout and the overlay view take exactly the fitted photo size. The snapshot
		// then covers just the photo, and the pan bounds match what is on screen.
		rootLayout.getLayoutParams().width = IMAGE_WIDTH;
		rootLayout.getLayoutParams().height = IMAGE_HEIGHT;
		topImage.getLayoutParams().width = IMAGE_WIDTH;
		topImage.getLayoutParams().height = IMAGE_HEIGHT;
		bottomImage.setImageBitmap(currentBitmap);

		// zoomMatrix must exist before ZoomListener can receive a scale event, and
		// initImageTransform must run after currentBitmap is set.
		zoomMatrix = new Matrix();
		mZoomDetector = new ScaleGestureDetector(this, new ZoomListener(this));
		initImageTransform(IMAGE_WIDTH, IMAGE_HEIGHT);
		// The palette starts hidden, and ColorsButtonListener shows and hides it.
		colorScroll.setVisibility(View.INVISIBLE);

		flipButton.setOnClickListener(new FlipClickListener(this));
		((ImageView) findViewById(R.id.back1)).setOnClickListener(new PanelBackClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
		doneButton.setOnClickListener(new DoneClickListener(this));

		adView = (AdView) findViewById(R.id.ad_view);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		adView.setAdListener(new AdEventListener(this));


		colorsButton.setOnClickListener(new ColorsButtonListener(this));

		opacitySeekBar.setOnSeekBarChangeListener(new OpacitySeekListener(this));

		// Tints each swatch once so it shows the colour it applies.
		applyColorFilters();

		findViewById(R.id.back).setOnClickListener(new BackClickListener(this));

		yesButton.setOnClickListener(new YesClickListener(this));
		noButton.setOnClickListener(new NoClickListener(this));

		//InterstitialAd

		interstitialAd = new InterstitialAd(this);

		interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));

		interstitialAd.setAdListener(new InterstitialEventListener(this));

		loadInterstitialAd();



	}

	public class ZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		Common_Category_Activity activity;

		public ZoomListener(Common_Category_Activity owner) {
			activity =owner;
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// Each scale event sets a fresh uniform scale taken only from that event's factor,
			// clamped to 0.1..0.5. A factor of 1.03 gives 0.5 and one of 0.05 gives 0.1, so the
			// result does not build up across events.
			float factor = Math.max(0.1f, Math.min(detector.getScaleFactor(), 0.5f));
			activity.zoomMatrix.setScale(factor, factor);
			activity.bottomImage.setImageMatrix(activity.zoomMatrix);
			return true;
		}
	}

	class ColorsButtonListener implements OnClickListener {
		Common_Category_Activity activity;

		public ColorsButtonListener(Common_Category_Activity owner) {
			activity =owner;
		}

		/**
		 * Clears the tool highlights and hides the category bar before deciding anything about the
		 * palette.
		 */
		public void onClick(View v) {
			activity.resetToolIcons();
			activity.catLayout.setVisibility(View.INVISIBLE);
			try {
				// Only the mustache and hair style categories have a palette; others reach default
				// and change nothing. Before any category is picked, categoryKey is null and
				// switching on it throws, which the outer catch prints.
				switch (activity.categoryKey) {

				case ("mustach"):
					// Mustache toggles the palette: a hidden one is shown, scrolled to its left
					// end and highlighted, and a shown one is hidden and the icon restored.
					if (activity.colorScroll.getVisibility() == View.INVISIBLE) {
						activity.colorScroll.setVisibility(View.VISIBLE);
						activity.colorsButton.setImageResource(R.drawable.colour_1);
						activity.colorsText.setTextColor(Color.parseColor("#03A9F4"));
						activity.colorScroll.fullScroll(View.FOCUS_LEFT);
						activity.colorScroll.smoothScrollTo(0, 0);

					} else {
						activity.colorScroll.setVisibility(View.INVISIBLE);
						activity.colorsButton.setImageResource(R.drawable.colour);
						activity.colorsText.setTextColor(Color.parseColor("#000000"));

					}
					break;

				// For hair style, a shown palette is hidden and the method returns; a hidden one
				// is shown.
				case ("hair_style"):
					if (activity.colorScroll.getVisibility() != View.INVISIBLE) {
						try {
						activity.colorScroll.setVisibility(View.INVISIBLE);
						activity.colorsButton.setImageResource(R.drawable.colour);
						activity.colorsText.setTextColor(Color.parseColor("#000000"));
						return;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					activity.colorScroll.setVisibility(View.VISIBLE);
					activity.colorsButton.setImageResource(R.drawable.colour_1);
					activity.colorsText.setTextColor(Color.parseColor("#03A9F4"));
					activity.colorScroll.fullScroll(View.FOCUS_LEFT);
					activity.colorScroll.smoothScrollTo(0, 0);
					break;

				default:
					break;
				}
			} catch (Exception e) {
				try {
				e.printStackTrace();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}

		}
	}

	class OpacitySeekListener implements SeekBar.OnSeekBarChangeListener {

		Common_Category_Activity activity;

		public OpacitySeekListener(Common_Category_Activity owner) {
			activity = owner;
		}

		/**
		 * progress is re-read from the bar and stored in mOpacity. The next touch on the overlay
		 * therefore keeps the value set here instead of an older one.
		 */
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			int progresse = seekBar.getProgress();
			activity.mOpacity = progresse;
			try {
				// setImageAlpha uses a 0..255 scale, the same one mOpacity uses.
				activity.topImage.setImageAlpha(progresse);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		public void onStopTrackingTouch(SeekBar seekBar) {
		}
	}

	// Gives each swatch the same MULTIPLY colour that its case in ApplyColors applies to the
	// overlay; color0 stays unfiltered, matching its meaning of no tint.
	public void applyColorFilters() {
		((ImageButton) findViewById(R.id.color0)).setColorFilter(null);
		((ImageButton) findViewById(R.id.color1)).setColorFilter(Color.parseColor("#FF8000"),
				PorterDuff.Mode.MULTIPLY);
		((ImageButton) findViewById(R.id.color2)).setColorFilter(Color.parseColor("#F0E68C"),
				PorterDuff.Mode.MULTIPLY);
		((ImageButton) findViewById(R.id.color3)).setColorFilter(Color.parseColor("#00EEEE"),
				PorterDuff.Mode.MULTIPLY);
		((ImageButton) findViewById(R.id.color4)).setColorFilter(Color.parseColor("#FF83FA"),
				PorterDuff.Mode.MULTIPLY);
		((ImageButton) findViewById(R.id.color5)).setColorFilter(Color.parseColor("#E6CEA8"),
				PorterDuff.Mode.MULTIPLY);
		((ImageButton) findViewById(R.id.color6)).setColorFilter(Color.parseColor("#A56B46"),
				PorterDuff.Mode.MULTIPLY);
		((ImageButton) findViewById(R.id.color7)).setColorFilter(Color.parseColor("#B55239"),
				PorterDuff.Mode.MULTIPLY);
		((ImageButton) findViewById(R.id.color8)).setColorFilter(Color.parseColor("#FFAEB9"),
				PorterDuff.Mode.MULTIPLY);
		((ImageButton) findViewById(R.id.color9)).setColorFilter(Color.parseColor("#8D4A43"),
				PorterDuff.Mode.MULTIPLY);
		((ImageButton) findViewById(R.id.color10)).setColorFilter(Color.parseColor("#EEE9E9"),
				PorterDuff.Mode.MULTIPLY);
		((ImageButton) findViewById(R.id.color11)).setColorFilter(Color.parseColor("#91553D"),
				PorterDuff.Mode.MULTIPLY);
		((ImageButton) findViewById(R.id.color12)).setColorFilter(Color.parseColor("#EEE0E5"),
				PorterDuff.Mode.MULTIPLY);
		((ImageButton) findViewById(R.id.color13)).setColorFilter(Color.parseColor("#FF4040"),
				PorterDuff.Mode.MULTIPLY);
		((ImageButton) findViewById(R.id.color14)).setColorFilter(Color.parseColor("#D02090"),
				PorterDuff.Mode.MULTIPLY);
		((ImageButton) findViewById(R.id.color15)).setColorFilter(Color.parseColor("#8E8E38"),
				PorterDuff.Mode.MULTIPLY);
		((ImageButton) findViewById(R.id.color16)).setColorFilter(Color.parseColor("#71635A"),
				PorterDuff.Mode.MULTIPLY);
		((ImageButton) findViewById(R.id.color17)).setColorFilter(Color.parseColor("#D8BFD8"),
				PorterDuff.Mode.MULTIPLY);
		((ImageButton) findViewById(R.id.color18)).setColorFilter(Color.parseColor("#71C671"),
				PorterDuff.Mode.MULTIPLY);
		((ImageButton) findViewById(R.id.color19)).setColorFilter(Color.parseColor("#977961"),
				PorterDuff.Mode.MULTIPLY);
		((ImageButton) findViewById(R.id.color20)).setColorFilter(Color.parseColor("#7D9EC0"),
				PorterDuff.Mode.MULTIPLY);
		((ImageButton) findViewById(R.id.color21)).setColorFilter(Color.parseColor("#AB82FF"),
				PorterDuff.Mode.MULTIPLY);
		((ImageButton) findViewById(R.id.color22)).setColorFilter(Color.parseColor("#FFB90F"),
				PorterDuff.Mode.MULTIPLY);
		((ImageButton) findViewById(R.id.color23)).setColorFilter(Color.parseColor("#FFF5E1"),
				PorterDuff.Mode.MULTIPLY);
		((ImageButton) findViewById(R.id.color24)).setColorFilter(Color.parseColor("#4876FF"),
				PorterDuff.Mode.MULTIPLY);
		((ImageButton) findViewById(R.id.color25)).setColorFilter(Color.parseColor("#FFA07A"),
				PorterDuff.Mode.MULTIPLY);
		((ImageButton) findViewById(R.id.color26)).setColorFilter(Color.parseColor("#BCD2EE"),
				PorterDuff.Mode.MULTIPLY);
		((ImageButton) findViewById(R.id.color27)).setColorFilter(Color.parseColor("#7171C6"),
				PorterDuff.Mode.MULTIPLY);
		((ImageButton) findViewById(R.id.color28)).setColorFilter(Color.parseColor("#C1FFC1"),
				PorterDuff.Mode.MULTIPLY);
		((ImageButton) findViewById(R.id.color29)).setColorFilter(Color.parseColor("#B7A69E"),
				PorterDuff.Mode.MULTIPLY);
		((ImageButton) findViewById(R.id.color30)).setColorFilter(Color.parseColor("#BCEE68"),
				PorterDuff.Mode.MULTIPLY);

	}

	// Restores the plain icon and white label for all five categories. The selection flags are not
	// touched, so callers that also close the grid keep those flags themselves.
	public void resetCategoryIcons() {
		hairStyleButton.setImageResource(R.drawable.hair_style);
		hairStyleText.setTextColor(Color.parseColor("#FFFFFF"));
		glassesButton.setImageResource(R.drawable.sunglasses);
		glassesText.setTextColor(Color.parseColor("#FFFFFF"));
		mustacheButton.setImageResource(R.drawable.mustache);
		mustacheText.setTextColor(Color.parseColor("#FFFFFF"));
		earRingsButton.setImageResource(R.drawable.earring);
		earRingsText.setTextColor(Color.parseColor("#FFFFFF"));
		tattooButton.setImageResource(R.drawable.tattoo);
		tattooText.setTextColor(Color.parseColor("#FFFFFF"));
	}

	// Restores the plain icons and white labels of the tool buttons. The flip icon is set to the
	// same drawable that FlipResetTask uses for the mirrored state.
	public void resetToolIcons() {
		flipButton.setImageResource(R.drawable.flip_1);
		colorsButton.setImageResource(R.drawable.colour);
		saveButton.setImageResource(R.drawable.done);
		backButton.setImageResource(R.drawable.back);
		flipText.setTextColor(Color.parseColor("#FFFFFF"));
		colorsText.setTextColor(Color.parseColor("#FFFFFF"));

	}

	// Shared handler for the five category buttons. A tap on a category that is not open opens the
	// grid and loads its thumbnails. A second tap on the open one closes the grid.
	public void onClickCat(View view) {
		resetCategoryIcons();
		categoryScroll = (ScrollView) findViewById(R.id.scrollView_cat);
		// The old thumbnails are removed before the switch, so the grid is emptied even when the
		// tap only closes it.
		categoryScroll.removeAllViews();
		switch (view.getId()) {

		case R.id.hair_style:
			categoryKey = "hair_style";
			// 65 items give thumbnails "hair0" to "hair64" in 33 rows; "hair_" is passed as the
			// second prefix that loadThumbnails stores.
			itemCount = 65;

			categoryName = "hair";
			categoryPrefix = "hair_";
			mustacheSelected = false;
			glassesSelected = false;
			earRingsSelected = false;
			tattooSelected =false;
			// If closing throws, the catch lets control fall through and the grid opens again
			// below.
			if (hairStyleSelected) {
				try {
				gridLayout.setVisibility(View.INVISIBLE);
				hairStyleButton.setImageResource(R.drawable.hair_style);
				hairStyleText.setTextColor(Color.parseColor("#FFFFFF"));
				hairStyleSelected = false;
				return;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			gridLayout.setVisibility(View.VISIBLE);
			hairStyleButton.setImageResource(R.drawable.hair_style_1);
			hairStyleText.setTextColor(Color.parseColor("#03A9F4"));
			loadThumbnails(itemCount, categoryName, categoryPrefix);
			hairStyleSelected = true;

			break;
		case R.id.mustach:
			categoryKey = "mustach";
			// 38 items give 19 full rows of mustache thumbnails.
			itemCount = 38;
			categoryName = "mustache";
			categoryPrefix = "mustache_";
			hairStyleSelected = false;
			glassesSelected = false;
			earRingsSelected = false;
			tattooSelected =false;
			if (mustacheSelected) {
				try {
				gridLayout.setVisibility(View.INVISIBLE);
				mustacheButton.setImageResource(R.drawable.mustache);
				mustacheText.setTextColor(Color.parseColor("#FFFFFF"));
				mustacheSelected = false;
				return;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			gridLayout.setVisibility(View.VISIBLE);
			mustacheButton.setImageResource(R.drawable.mustache_color);
			mustacheText.setTextColor(Color.parseColor("#03A9F4"));
			loadThumbnails(itemCount, categoryName, categoryPrefix);

			mustacheSelected = true;

			break;

		case R.id.glasses:

			categoryKey = "glasses";
			// 33 items give 17 rows, the last holding only index 32.
			itemCount = 33;
			categoryName = "glasses";
			categoryPrefix = "glasses_";
			mustacheSelected = false;
			hairStyleSelected = false;
			earRingsSelected = false;
			tattooSelected =false;
			if (glassesSelected) {
				try {
				gridLayout.setVisibility(View.INVISIBLE);
				glassesButton.setImageResource(R.drawable.sunglasses);
				glassesText.setTextColor(Color.parseColor("#FFFFFF"));
				glassesSelected = false;
				return;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			gridLayout.setVisibility(View.VISIBLE);
			glassesButton.setImageResource(R.drawable.sunglasses_1);
			glassesText.setTextColor(Color.parseColor("#03A9F4"));
			loadThumbnails(itemCount, categoryName, categoryPrefix);

			glassesSelected = true;

			break;

		case R.id.ear_rings:

			categoryKey = "ear_rings";
			// 22 items give 11 full rows; the thumbnail names start with "earring".
			itemCount = 22;
			categoryName = "earring";
			categoryPrefix = "earring_";
			mustacheSelected = false;
			glassesSelected = false;
			hairStyleSelected = false;
			tattooSelected =false;
			if (earRingsSelected) {
				try {
				gridLayout.setVisibility(View.INVISIBLE);
				earRingsButton.setImageResource(R.drawable.earring);
				earRingsText.setTextColor(Color.parseColor("#FFFFFF"));
				earRingsSelected = false;
				return;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			gridLayout.setVisibility(View.VISIBLE);
			earRingsButton.setImageResource(R.drawable.earring_color);
			earRingsText.setTextColor(Color.parseColor("#03A9F4"));
			loadThumbnails(itemCount, categoryName, categoryPrefix);

			earRingsSelected = true;
			break;
			
		case R.id.tatoos:
			
			categoryKey = "tatoos";
			// 25 items give 13 rows, the last holding only index 24; the thumbnail names start
			// with "tatoo".
			itemCount = 25;
			categoryName = "tatoo";
			categoryPrefix = "tatoo_";
			mustacheSelected = false;
			glassesSelected = false;
			earRingsSelected = false;
			hairStyleSelected =false;
			if (tattooSelected) {
				try {
				gridLayout.setVisibility(View.INVISIBLE);
				tattooButton.setImageResource(R.drawable.tattoo);
				tattooText.setTextColor(Color.parseColor("#FFFFFF"));
				tattooSelected = false;
				return;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			gridLayout.setVisibility(View.VISIBLE);
			tattooButton.setImageResource(R.drawable.tattoo_color);
			tattooText.setTextColor(Color.parseColor("#03A9F4"));
			loadThumbnails(itemCount, categoryName, categoryPrefix);

			tattooSelected = true;
			break;
			

		default:
			break;
		}
	}

	@Override
	public void onDestroy() {

		// Each bitmap is recycled only if it exists, so an exit before an overlay was set skips
		// that bitmap.
		if (cachedBitmap != null) {
			try {
			cachedBitmap.recycle();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			}
			catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}			
			catch (NotFoundException e) {
				e.printStackTrace();
			}
			catch (NullPointerException e) {
				e.printStackTrace();
			}
			catch (StackOverflowError e) {
				e.printStackTrace();
			}
			catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		if (currentBitmap != null) {
			try {
			currentBitmap.recycle();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			}
			catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}			
			catch (NotFoundException e) {
				e.printStackTrace();
			}
			catch (NullPointerException e) {
				e.printStackTrace();
			}
			catch (StackOverflowError e) {
				e.printStackTrace();
			}
			catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		if (originalBitmap != null) {
			try {
			originalBitmap.recycle();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			}
			catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}			
			catch (NotFoundException e) {
				e.printStackTrace();
			}
			catch (NullPointerException e) {
				e.printStackTrace();
			}
			catch (StackOverflowError e) {
				e.printStackTrace();
			}
			catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}

		// Empties the id list so it no longer holds the last category's resources.
		if (thumbResIds.size() != 0) {
			try {
				thumbResIds.clear();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
			catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			}
			catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}			
			catch (NotFoundException e) {
				e.printStackTrace();
			}
			catch (NullPointerException e) {
				e.printStackTrace();
			}
			catch (StackOverflowError e) {
				e.printStackTrace();
			}
			catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.main_rel);
		// Removes every child of the main layout before the activity is destroyed.
		mainLayout.removeAllViews();

		// Deletes each entry of the "Temp" folder at the storage root, then the folder itself.
		// File.delete only removes empty folders, which is why the entries go first. The folder is
		// checked with isDirectory before it is listed.
		String rootSd = Environment.getExternalStorageDirectory().toString();
		File file = new File(rootSd + "/" + "Temp");

		if (file.isDirectory()) {
			String[] children = file.list();
			for (int i = 0; i < children.length; i++) {
				new File(file, children[i]).delete();
			}
		}
		file.delete();

		File dir = new File(Environment.getExternalStorageDirectory(), "Temp");

		// DirectoryCleaner is then run on the same "Temp" path, and the folder is deleted once
		// more.
		DirectoryCleaner dr = new DirectoryCleaner(dir);
		dr.deleteDirectory();
		dir.delete();
		// The superclass call comes last, after all of this activity's own cleanup.
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Touches not consumed by topImage reach only the zoom detector, so a pinch outside the
		// overlay scales the photo view, not the overlay.
		mZoomDetector.onTouchEvent(ev);
		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent mEvent) {
		// Every detector sees every event, so one two-finger gesture can scale, rotate, move and
		// fade the overlay at the same time.
		mScaleDetector.onTouchEvent(mEvent);
		mRotateDetector.onTouchEvent(mEvent);
		mMoveDetector.onTouchEvent(mEvent);
		mTwoFingerMoveDetector.onTouchEvent(mEvent);

		float halfWidth = (IMAGE_WIDTH * mScaleFactor) / 2.0f;
		float halfHeight = (IMAGE_HEIGHT * mScaleFactor) / 2.0f;

		// The order is reset, scale, rotate about the centre of the scaled box, then translate
		// that centre onto the focus point. For a 1080x810 photo at scale 0.4 with the focus at
		// 600,400, the box centre is at 216,162 and the translation is 384,238. The rotation is
		// applied before the move, so the overlay turns in place.
		transformMatrix.reset();
		transformMatrix.postScale(mScaleFactor, mScaleFactor);
		transformMatrix.postRotate(mRotation, halfWidth, halfHeight);
		transformMatrix.postTranslate(mFocusX - halfWidth, mFocusY - halfHeight);
		ImageView view = (ImageView) v;
		view.setImageMatrix(transformMatrix);
		// mOpacity stays in 0..255 because ShoveOpacityListener clamps it to that range and the
		// seek bar writes its progress into it.
		view.setAlpha(mOpacity);

		// Returning true consumes the down event, so the view keeps receiving the moves of the
		// same gesture.
		return true;
	}

	public void saveImage(View v) {
		// The dialog is stored in progressDialog, where other code can reach it.
		progressDialog = ProgressDialog.show(this, "Please Wait", "Image is processing");
		resetToolIcons();
		// The save icon is highlighted only after resetToolIcons has cleared the tool highlights.
		saveButton.setImageResource(R.drawable.done_1);

		// handle is used to perform particular action after particular delay
		new Handler().postDelayed(new SaveDelayTask(this), 1000);
	}

	@SuppressWarnings("unused")
	public Bitmap captureRootView() {
		View view = findViewById(R.id.rootRelative);
		view.setDrawingCacheEnabled(true);
		Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);

		Bitmap returnedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(returnedBitmap);
		// Bind a canvas to it
		view.draw(canvas);
		// Draw the view on the canvas
		return returnedBitmap; // Return the bitmap
	}
}
