/*
 * Runs the app's start screen, where the user picks one of two editors and an image source, and
 * the chosen image is cropped, decoded and handed to that editor. Control runs from
 * pickImageFromGallery (or a request-code-2 result) to onActivityResult, then startCrop, then
 * onActivityResult again, then handleCropResult and loadSampledBitmap. The decoded bitmap is
 * passed on through the static fields of ImageAssets, which also hold the editor choice made
 * earlier. onCreate must run first because it sets screenWidth, which sizes each decode. The
 * screen also wires the share, rate and creations buttons, loads a native ad and a banner ad, and
 * replaces the back action with a rate dialog.
 */
package com.seltalio.mansixpackeditor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.editor.AppConstants;
import app.editor.BannerAdListener;
import app.editor.CameraOptionListener;
import app.editor.GalleryOptionListener;
import app.editor.ImageAssets;
import app.editor.NativeAdLoadedListener;
import app.editor.OpenCreationsListener;
import app.editor.OpenMarketListener;
import app.editor.PermissionRationaleListener;
import app.editor.RateDialogFeedbackListener;
import app.editor.RateDialogLaterListener;
import app.editor.RateDialogRateListener;
import app.editor.ShareAppListener;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class MainActivity extends Activity {

	/**
	 * Layouts that act as buttons; onCreate attaches their click listeners.
	 */
	public RelativeLayout galleryLayout;
	public RelativeLayout shareAppLayout;
	public RelativeLayout rateAppLayout;
	/**
	 * Width of the default display in pixels, set in onCreate; loadSampledBitmap scales the
	 * image's longer side down to it.
	 */
	public int screenWidth;
	/**
	 * Last decoded crop, also published as ImageAssets.sharedBitmap for the editor screen.
	 */
	public Bitmap selectedBitmap;
	public Uri croppedUri;
	/**
	 * Image URI from a request-code-2 result or from setPickedUri; onActivityResult falls back to
	 * it when that result carries no data.
	 */
	public Uri pickedUri;
	public AdView adView;
	public ImageView bannerView;
	public TemplateView template;
	/**
	 * Checked as a group in onCreate, which requests both at once if any one is missing.
	 */
	public String[] permissionsRequired = new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
	public int PERMISSION_CALLBACK_CONSTANT = 1;

	/**
	 * Decodes the image at uri scaled so its longer side fits within screenWidth. The stream is
	 * reopened before each decode because a decode consumes it; each one is closed before the next
	 * is opened, and the last after the final decode.
	 */
	public Bitmap loadSampledBitmap(Uri uri) {
		InputStream isForSizeReading = null;
		try {
			// A failure to open is only logged, and the method carries on with a null stream.
			isForSizeReading = getContentResolver().openInputStream(uri);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		final BitmapFactory.Options limitOptions = new BitmapFactory.Options();
		// Bounds-only decode: reads the image size without allocating pixels.
		limitOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(isForSizeReading, null, limitOptions);
		int imageWidth = limitOptions.outWidth;
		int imageHeight = limitOptions.outHeight;
		try {
			if (isForSizeReading != null) isForSizeReading.close();
			isForSizeReading = getContentResolver().openInputStream(uri);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The longer side sets the scale. For a 1080-pixel screen, a 3000×4000 portrait image
		// gives 1080/4000 = 0.27 and a required size of 810×1080. A square image takes the width
		// branch, and an image already within the screen keeps scale 1.
		float scale = 1.0f;
		try {
			if (imageWidth < imageHeight) {
				if (imageHeight > screenWidth) {
					scale = screenWidth / (1.0f * imageHeight);
					Log.d("test", " if width " + screenWidth + " " + "imageHeight " + imageHeight + " scale " + scale);
				}
			}
			else
			if (imageWidth > screenWidth) {
				scale = screenWidth / (1.0f * imageWidth);
				Log.d("test", " else width " + screenWidth + " " + "imageWidth " + imageWidth + " scale " + scale);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		int requiredWidth = (int) (imageWidth * scale);
		int requiredHeight = (int) (imageHeight * scale);
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try {
			if (isForSizeReading != null) isForSizeReading.close();
			isForSizeReading = getContentResolver().openInputStream(uri);
		} catch (IOException e) {
			e.printStackTrace();
		}
		BitmapFactory.decodeStream(isForSizeReading, null, options);
		Log.d("test", "calculateInSampleSize reqquired size " + requiredWidth + " " + requiredHeight);
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		// Continuing the example, 4000/1080 and 3000/810 both round 3.70 to 4, so the image
		// decodes at 750×1000. An image no larger than the required size keeps a sample size of 1.
		if (height > requiredHeight || width > requiredWidth) {
			// Calculate ratios of height and width to requested height and width
			final int heightRatio = Math.round((float) height / (float) requiredHeight);
			final int widthRatio = Math.round((float) width / (float) requiredWidth);
			// Choose the smallest ratio as inSampleSize value, this will guarantee
			// a final image with both dimensions larger than or equal to the
			// requested height and width.
			inSampleSize = Math.min(heightRatio, widthRatio);
			Log.d("test", "calculateInSampleSize reqquired size " + requiredWidth + " " + requiredHeight + " insample " + inSampleSize);
		}
		options.inSampleSize = inSampleSize;
		Log.d("test", "samplesize  " + options.inSampleSize);
		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		try {
			if (isForSizeReading != null) isForSizeReading.close();
			isForSizeReading = getContentResolver().openInputStream(uri);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Bitmap bm = BitmapFactory.decodeStream(isForSizeReading, null, options);
		try {
			if (isForSizeReading != null) isForSizeReading.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Null when the final decode fails; handleCropResult stores whatever comes back.
		return bm;
	}

	/**
	 * Hands the image to the UCrop screen, which writes the crop to one fixed file in the app
	 * cache, so each crop overwrites the previous one. The result comes back to onActivityResult
	 * under UCrop.REQUEST_CROP.
	 */
	public final void startCrop(Uri uri) {
		Uri outputUri = Uri.fromFile(new File(MainActivity.this.getCacheDir(), "SampleCropImage"));
		Intent intent = new Intent();
        Bundle args = new Bundle();
        args.putParcelable(UCrop.EXTRA_INPUT_URI, uri);
        args.putParcelable(UCrop.EXTRA_OUTPUT_URI, outputUri);
        intent.setClass(MainActivity.this, UCropActivity.class);
        intent.putExtras(args);
        startActivityForResult(intent, UCrop.REQUEST_CROP);
	}

	/**
	 * Decodes the cropped image, publishes it through ImageAssets.sharedBitmap and opens the
	 * editor recorded in ImageAssets.selectedEditor. Without an output URI it only shows a toast.
	 */
	public final void handleCropResult(Intent result) {
		final Uri resultUri = UCrop.getOutput(result);
		if (resultUri != null) {
			croppedUri = resultUri;

			selectedBitmap = loadSampledBitmap(croppedUri);
			ImageAssets.sharedBitmap = selectedBitmap;

			Intent editorIntent = null;
			// The value stored by openSixPackEditor selects Image_selection_Activity; any other
			// value, including the one from openBodyBuiderSuit, opens Body_Builder_Edit_Activity.
			if (ImageAssets.selectedEditor == "SixPackEditor"){
				editorIntent = new Intent(getApplicationContext(), Image_selection_Activity.class);
			}
			else
				 editorIntent = new Intent(getApplicationContext(),Body_Builder_Edit_Activity.class);

			startActivity(editorIntent);
		} else {
			Toast.makeText(MainActivity.this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Sets up a full-screen layout and records screenWidth. It asks for the storage permissions if
	 * any is missing, wires the three menu layouts to their listeners, and starts loading a native
	 * ad and a banner ad.
	 */
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


		// Must be set before any image is decoded, since loadSampledBitmap reads it to pick the
		// scale.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		galleryLayout = (RelativeLayout) findViewById(R.id.mygallery);
		shareAppLayout = (RelativeLayout) findViewById(R.id.shareapp);
		rateAppLayout = (RelativeLayout) findViewById(R.id.rateapps);

		boolean hasAllPermissions = true;
		if (permissionsRequired != null) {
			// Stops at the first missing permission; a single request then covers both.
			for (String permission : permissionsRequired) {
				if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
					hasAllPermissions = false;
					break;
				}
			}
		}
		if (!hasAllPermissions) {
			ActivityCompat.requestPermissions(this, permissionsRequired, PERMISSION_CALLBACK_CONSTANT);
		}

		// An empty VM policy lifts the default file:// URI exposure check
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());

		Animation imgAnimation = AnimationUtils.loadAnimation(MainActivity.this,R.anim.heartpulseanimation);

		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

		int localWidth  = displayMetrics.widthPixels;
		int localHeight = displayMetrics.heightPixels;
		float density   = getResources().getDisplayMetrics().density;

		SharedPreferences prefs = MainActivity.this.getSharedPreferences("com.seltalio.mansixpackeditor", Context.MODE_PRIVATE);

		Typeface customFont_Myriad_Pro 	=Typeface.createFromAsset(getAssets(),
				"fonts/MyriadPro-Cond.otf");

		galleryLayout.setOnClickListener(new OpenCreationsListener(this));
		rateAppLayout.setOnClickListener(new OpenMarketListener(this));
		shareAppLayout.setOnClickListener(new ShareAppListener(this));
		bannerView = (ImageView) findViewById(R.id.banner);
		template = findViewById(R.id.my_template);

		{
			// Loading runs asynchronously, and NativeAdLoadedListener receives this activity for
			// when the ad arrives.
			AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(MainActivity.this, getString(R.string.ad_id_native));

			adLoaderBuilder.forUnifiedNativeAd(new NativeAdLoadedListener(this));

			AdLoader adLoader = adLoaderBuilder.build();
			adLoader.loadAd(new AdRequest.Builder().build());
		}

		adView = (AdView) findViewById(R.id.ad_view);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// The banner listener also receives this activity.
		adView.setAdListener(new BannerAdListener(this));
	}

	/**
	 * Static bridge so code holding only the activity reference can start the gallery pick;
	 * createTempFile, getPickedUri, setPickedUri and getAdView follow the same pattern.
	 */
	public static void launchPickImage(MainActivity mainActivity) {
		mainActivity.pickImageFromGallery();
	}

	/**
	 * Request code that onActivityResult uses to recognise a gallery pick.
	 */
	public int PICK_IMAGE_REQUEST = 1;

	/**
	 * Launches the system picker for external images when read permission is granted. Otherwise,
	 * or if the launch throws, it asks for the permission with a rationale under request code 101.
	 */
	public final void pickImageFromGallery() {

		final int version = Build.VERSION.SDK_INT;


		if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			try {
				Intent intent = new Intent()
						.setType("image/*")
						.setAction(Intent.ACTION_GET_CONTENT)
						.addCategory(Intent.CATEGORY_OPENABLE);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] {"image/jpeg","image/png"});
				}
				Intent pickPhoto = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(pickPhoto, PICK_IMAGE_REQUEST);
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		requestPermissionWithRationale(Manifest.permission.READ_EXTERNAL_STORAGE,
				getString(R.string.permission_read_storage_rationale),
				101);
	}

	public static File createTempFile(MainActivity mainActivity, String prefix, String suffix) throws IOException {
		return mainActivity.createTempImageFile(prefix, suffix);
	}

	/**
	 * Creates a uniquely named file in a hidden .temp folder at the external storage root,
	 * creating the folder first if it is absent. mkdir makes only that last folder, and
	 * File.createTempFile throws IOException if the folder is still missing.
	 */
	public final File createTempImageFile(String prefix, String suffix) throws IOException {
		File fileCacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.temp/");
		if (!fileCacheDir.exists()) {
			fileCacheDir.mkdir();
		}
		return File.createTempFile(prefix, suffix, fileCacheDir);
	}

	/**
	 * When the system says a rationale should be shown, the request waits for a dialog whose OK
	 * listener holds the permission and request code; Cancel has no listener and just closes the
	 * dialog. Otherwise the permission is requested right away.
	 */
	public void requestPermissionWithRationale(String permission, String rationale, final int requestCode) {
		if(ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, permission)){
			showAlertDialog(getString(R.string.permission_title_rationale), rationale,
					new PermissionRationaleListener(this, permission, requestCode), "Ok", null, "Cancel");
		}else{
			ActivityCompat.requestPermissions(MainActivity.this, new String[]{permission}, requestCode);
		}

	}

	/**
	 * Either listener may be null, and that button then only dismisses the dialog.
	 */
	public void showAlertDialog(String title, String message,
								DialogInterface.OnClickListener okLister, String positiveText,
								DialogInterface.OnClickListener cancelLister, String nagativeText) {

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog.setPositiveButton(positiveText, okLister);
		alertDialog.setNegativeButton(nagativeText, cancelLister);
		alertDialog.show();

	}

	/**
	 * Both entry points take a View so they can serve as click handlers. Each records the editor
	 * choice in ImageAssets.selectedEditor for handleCropResult and opens the same source dialog.
	 */
	public void openBodyBuiderSuit(View view) {
		ImageAssets.selectedEditor = "BodyBuilderSuit";
		showImageSourceDialog();
	}

	public void openSixPackEditor(View view) {
		ImageAssets.selectedEditor = "SixPackEditor";
		showImageSourceDialog();
	}

	/**
	 * Both option listeners receive the activity and the dialog, so one dialog serves both the
	 * camera and gallery choices.
	 */
	public final void showImageSourceDialog() {

		final Dialog dialogtoConfirm = new Dialog(MainActivity.this);
		dialogtoConfirm.setContentView(R.layout.chooseoption);
		dialogtoConfirm.setTitle("Android Custom Dialog Box");

		TextView text = (TextView) dialogtoConfirm.findViewById(R.id.text2);
		text.setText("Image Selection");

		ImageButton cameraButton = (ImageButton) dialogtoConfirm.findViewById(R.id.camera);
		ImageButton imagegalleryButton = (ImageButton) dialogtoConfirm.findViewById(R.id.gallery);

		cameraButton.setOnClickListener(new CameraOptionListener(this, dialogtoConfirm));

		imagegalleryButton.setOnClickListener(new GalleryOptionListener(this, dialogtoConfirm));

		dialogtoConfirm.show();
	}

	/**
	 * Ignores any result that is not RESULT_OK. A gallery pick goes to startCrop, a finished crop
	 * goes to handleCropResult, and request code 2 crops the returned or stored URI.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {

		if (resultCode == RESULT_OK) {
			if (requestCode == PICK_IMAGE_REQUEST) {
				try {
					Uri data = imageReturnedIntent.getData();

					if (null != data) {
						startCrop(data);
					} else {
						Toast.makeText(MainActivity.this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
					}
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
			} else if (requestCode == UCrop.REQUEST_CROP) {
				try {
					// Any exception while decoding or opening the editor is logged and the result
					// dropped.
					handleCropResult(imageReturnedIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (requestCode == 2) {
				try {
				// The returned URI replaces pickedUri only when present, so a result without data
				// reuses the earlier value.
				if (imageReturnedIntent != null && imageReturnedIntent.getData() != null) {
					pickedUri = imageReturnedIntent.getData();
				}
					if (null != pickedUri) {
						startCrop(pickedUri);
					} else {
						Toast.makeText(MainActivity.this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
					}
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Restores savedPicUri, which onSaveInstanceState writes under the same "picUri" key.
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		savedPicUri = savedInstanceState.getParcelable("picUri");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("picUri", savedPicUri);
	}

	public Uri savedPicUri = null;

	public static Uri getPickedUri(MainActivity mainActivity) {
		return mainActivity.pickedUri;
	}

	public static Uri setPickedUri(MainActivity mainActivity, Uri pickedUri) {
		mainActivity.pickedUri = pickedUri;
		return pickedUri;
	}

	/**
	 * Opens AppConstants.storeUrl in whichever app handles the view intent.
	 */
	public static void openWebLink(Context context) {
		Intent myintent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(AppConstants.storeUrl));
		context.startActivity(myintent);
	}

	/**
	 * Builds an email carrying a device report (OS version, app version, brand, model,
	 * manufacturer) and offers it through a chooser. If the package lookup or the launch throws,
	 * it only logs and nothing opens.
	 */
	public static void sendFeedbackEmail(Context context) {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@studio.example" });
		emailIntent.putExtra(Intent.EXTRA_CC,"");
		try{
			String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;

			emailIntent.putExtra(Intent.EXTRA_SUBJECT,"Feedback for Man ABS Photo Editor App");
			emailIntent.putExtra(Intent.EXTRA_TEXT,
					"\n\n----------------------------------" +
							"\n Device OS: Android " +
							"\n Device OS version: " +
							Build.VERSION.RELEASE +
							"\n App Version: " +
							versionName +
							"\n Device Brand: " +
							Build.BRAND +
							"\n Device Model: " +
							Build.MODEL +
							"\n Device Manufacturer: " +
							Build.MANUFACTURER);
			// The message/rfc822 type narrows the chooser to apps that handle email.
			emailIntent.setType("message/rfc822");
			context.startActivity(Intent
					.createChooser(emailIntent, "Choose an Email client :"));
		}
		catch(Exception e){
			Log.d("OpenFeedback", e.getMessage());
		}
	}

	/**
	 * Replaces the default back action with a rate dialog, so back alone does not close this
	 * screen; the rate, feedback and later listeners decide what each button does.
	 */
	@Override
	public void onBackPressed() {
		String title=getString(R.string.app_name);
		final String message =getString(R.string.rate_app_message);
		new AlertDialog.Builder(this)
				.setPositiveButton(getString(R.string.dialog_app_rate), new RateDialogRateListener(this))
				.setNegativeButton(getString(R.string.dialog_your_feedback), new RateDialogFeedbackListener(this))
				.setNeutralButton(getString(R.string.dialog_ask_later), new RateDialogLaterListener(this))
				.setMessage(message)
				.setTitle(title)
				.create()
				.show();
	}

	public static AdView getAdView(MainActivity mainActivity) {
		return mainActivity.adView;
	}
}
