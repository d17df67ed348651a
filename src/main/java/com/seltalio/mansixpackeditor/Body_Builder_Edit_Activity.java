package com.seltalio.mansixpackeditor;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.editor.AdLoadedReceiver;
import app.editor.BodyBuilderFinishTask;
import app.editor.BodyEditCallback;
import app.editor.BodyFlipToggleListener;
import app.editor.BodyNextImageListener;
import app.editor.BodyPreviousImageListener;
import app.editor.BodyTabListener;
import app.editor.CloseClickListener;
import app.editor.ColorPickClickListener;
import app.editor.EditInterstitialListener;
import app.editor.EditModeClickListener;
import app.editor.ExitNoClickListener;
import app.editor.FaceFlipToggleListener;
import app.editor.FaceTabListener;
import app.editor.ImageAssets;
import app.editor.ShowExitPanelListener;
import app.editor.TemplateClickListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * Body builder suit editor: the cropped photo with a suit drawn over it. The suit, the flips and
 * the tints are chosen here; done saves the shown area and opens Common_Category_Activity, erase
 * opens Erase_Background_Activity with the photo and the suit as files.
 */
@SuppressLint({ "WrongConstant", "ResourceType" })
public class Body_Builder_Edit_Activity extends Activity {

    // Created along with the activity, so the same instance is registered in onCreate and
    // unregistered in onDestroy.
    public BroadcastReceiver receiver = new AdLoadedReceiver(this);

    public Context context;
    public Bitmap currentBitmap;
    public Bitmap defaultBitmap;
    public Drawable backgroundDrawable;
    public ImageView mainImageView;
    public ImageView suitImageView;
    public RelativeLayout rootLayout;
    // The suit shown is resourcePrefix + counter, img_0 to img_15.
    public int counter = 0;
    public String resourcePrefix = "img_";
    public int screenWidth;
    public int screenHeight;

    public RelativeLayout gridLayout;
    public ScrollView categoryScroll;
    public HorizontalScrollView colorScroll;
    public ImageButton[] suitButtons;
    public ImageButton[] colorButtons;
    public ArrayList<String> colorHexes = new ArrayList<>();

    public TextView bodySuitText;
    public ImageButton flipButton;
    public TextView flipText;
    public ImageButton flipSuitButton;
    public TextView flipSuitText;
    public ImageButton faceColorButton;
    public TextView faceColorText;
    public ImageButton bodyColorButton;
    public TextView bodyColorText;
    public ImageButton eraseButton;
    public TextView eraseText;
    public ImageButton doneButton;
    public ImageButton backButton;

    public RelativeLayout exitLayout;
    public Button yesButton;
    public Button noButton;

    // Whether the photo (face) and the suit (body) are shown unflipped.
    public boolean faceUnflipped = true;
    public boolean bodyUnflipped = true;
    // Which palette is open, and which image the swatches tint: "face" (the photo) or "body"
    // (the suit).
    public boolean facePaletteOpen = false;
    public boolean bodyPaletteOpen = false;
    public String tintTarget;

    public ProgressDialog progressDialog;
    public AdView adView;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_builder_edit);
        context = this;
        // Unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("AdLoadedNotification"));

        rootLayout = (RelativeLayout) findViewById(R.id.rootRelative);
        mainImageView = (ImageView) findViewById(R.id.photo);
        suitImageView = (ImageView) findViewById(R.id.suit);
        gridLayout = (RelativeLayout) findViewById(R.id.rel_grid);
        categoryScroll = (ScrollView) findViewById(R.id.scrollView_cat);
        colorScroll = (HorizontalScrollView) findViewById(R.id.Color_Scroll_skin);
        bodySuitText = (TextView) findViewById(R.id.body_suit_text);
        flipButton = (ImageButton) findViewById(R.id.face_flip);
        flipText = (TextView) findViewById(R.id.face_flip_text);
        flipSuitButton = (ImageButton) findViewById(R.id.body_flip);
        flipSuitText = (TextView) findViewById(R.id.body_flip_text);
        faceColorButton = (ImageButton) findViewById(R.id.face_colour);
        faceColorText = (TextView) findViewById(R.id.face_colour_text);
        bodyColorButton = (ImageButton) findViewById(R.id.body_colour);
        bodyColorText = (TextView) findViewById(R.id.body_colour_text);
        eraseButton = (ImageButton) findViewById(R.id.edit);
        eraseText = (TextView) findViewById(R.id.edit_text);
        doneButton = (ImageButton) findViewById(R.id.done);
        backButton = (ImageButton) findViewById(R.id.back);
        exitLayout = (RelativeLayout) findViewById(R.id.exit_layout);
        yesButton = (Button) findViewById(R.id.yes);
        noButton = (Button) findViewById(R.id.no);

        // As in the other editors, the photo is fitted into the screen less 130dp for the bars,
        // and the saved area is sized to it.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        // On a 1080x1920 screen at density 3 this gives 1920 - 390 = 1530.
        screenHeight = (int) (metrics.heightPixels - metrics.density * 130);
        // ImageAssets.sharedBitmap must be set before this screen starts, because fitBitmap reads
        // its size at once.
        currentBitmap = fitBitmap(ImageAssets.sharedBitmap, screenWidth, screenHeight);
        mainImageView.setImageBitmap(currentBitmap);
        // The root is sized to the fitted photo, so captureView(rootLayout) saves exactly the
        // photo's area.
        rootLayout.getLayoutParams().width = currentBitmap.getWidth();
        rootLayout.getLayoutParams().height = currentBitmap.getHeight();

        // Opens with the first suit, img_0.
        backgroundDrawable = getResources().getDrawable(getResources().getIdentifier(resourcePrefix + counter, "drawable", getPackageName()));
        // The suit resource must be a bitmap, otherwise the cast throws. defaultBitmap is the
        // drawable's own bitmap, not a copy, so it must not be recycled here.
        defaultBitmap = ((BitmapDrawable) backgroundDrawable).getBitmap();
        suitImageView.setImageBitmap(defaultBitmap);

        // Must run once before populateColorCircles. It appends, so a second call would list every
        // tone twice.
        loadSkinTones();
        findViewById(R.id.next).setOnClickListener(new BodyNextImageListener(this));
        findViewById(R.id.previous).setOnClickListener(new BodyPreviousImageListener(this));
        flipButton.setOnClickListener(new FaceFlipToggleListener(this));
        flipSuitButton.setOnClickListener(new BodyFlipToggleListener(this));
        faceColorButton.setOnClickListener(new FaceTabListener(this));
        bodyColorButton.setOnClickListener(new BodyTabListener(this));
        eraseButton.setOnClickListener(new EditModeClickListener(this));
        backButton.setOnClickListener(new ShowExitPanelListener(this));
        yesButton.setOnClickListener(new CloseClickListener(this));
        noButton.setOnClickListener(new ExitNoClickListener(this));

        // The banner shows once an ad loads (BodyEditCallback).
        adView = (AdView) findViewById(R.id.ad_view);
        adView.setAdListener(new BodyEditCallback(this));
        adView.loadAd(new AdRequest.Builder().build());

        interstitialAd = new InterstitialAd(this);
        // The listener is set before the first load, so that load's callbacks reach it.
        interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        interstitialAd.setAdListener(new EditInterstitialListener(this));
        loadAd();
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, pairing the register in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    // Back does not finish the activity. It shows the exit panel, where yes finishes it through
    // CloseClickListener.
    @Override
    public void onBackPressed() {
        exitLayout.setVisibility(View.VISIBLE);
        backButton.setImageResource(R.drawable.back_1);
    }

    // The suit control toggles the suit grid. Opening it closes the colour palette and rebuilds
    // the buttons, since TemplateClickListener empties categoryScroll after a pick.
    public void showSuits(View view) {
        // Runs on both branches, so closing the grid also empties it. A ScrollView takes only one
        // child, so the old grid must go before loadSuitButtons adds a new one.
        categoryScroll.removeAllViews();
        if (gridLayout.getVisibility() == View.VISIBLE) {
            gridLayout.setVisibility(View.INVISIBLE);
            bodySuitText.setTextColor(Color.parseColor("#ffffff"));
            return;
        }
        colorScroll.setVisibility(View.INVISIBLE);
        faceColorButton.setImageResource(R.drawable.face_colour);
        faceColorText.setTextColor(Color.parseColor("#ffffff"));
        bodyColorButton.setImageResource(R.drawable.body_colour);
        bodyColorText.setTextColor(Color.parseColor("#ffffff"));
        facePaletteOpen = false;
        bodyPaletteOpen = false;
        gridLayout.setVisibility(View.VISIBLE);
        bodySuitText.setTextColor(Color.parseColor("#03A9F4"));
        // 16 matches img_0 to img_15. A higher amount would ask for a name with no drawable, for
        // which getIdentifier gives 0.
        loadSuitButtons(16);
    }

    // One button per suit, two to a row, each screenWidth/2 wide and screenWidth/3 tall. Tag and
    // id are the suit's index, which TemplateClickListener reads.
    public void loadSuitButtons(int amount) {
        LinearLayout layoutLinear = new LinearLayout(this);
        layoutLinear.setOrientation(LinearLayout.VERTICAL);
        layoutLinear.setBackgroundColor(Color.parseColor("#ffffff"));
        suitButtons = new ImageButton[amount];
        LinearLayout row = null;
        for (int j = 0; j < amount; j++) {
            // Even indexes start a new row, so with an odd amount the last row holds one button.
            // row is never null at addView, since index 0 always creates it.
            if (j % 2 == 0) {
                row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                layoutLinear.addView(row);
            }
            suitButtons[j] = new ImageButton(this);
            suitButtons[j].setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 2, screenWidth / 3));
            suitButtons[j].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            suitButtons[j].setBackgroundColor(Color.TRANSPARENT);
            suitButtons[j].setTag(j);
            suitButtons[j].setId(j);
            suitButtons[j].setImageResource(getResources().getIdentifier(resourcePrefix + j, "drawable", getPackageName()));
            suitButtons[j].setOnClickListener(new TemplateClickListener(this));
            row.addView(suitButtons[j]);
        }
        categoryScroll.addView(layoutLinear);
        categoryScroll.smoothScrollTo(0, 0);
    }

    // Fills colorScroll with round swatches, as Image_selection_Activity.showColorPalette does:
    // button 1 shows circle1 untinted (no tint), button z is circle tinted with colorHexes[z-1].
    public void populateColorCircles() {
        LinearLayout colorLayout = new LinearLayout(this);
        colorLayout.setOrientation(LinearLayout.HORIZONTAL);
        // One slot more than the tones, so that each button's index equals its tag; slot 0 stays
        // null. With the 38 tones, buttons 1 to 38 exist and colorHexes[0] never tints a swatch.
        colorButtons = new ImageButton[colorHexes.size() + 1];
        // Swatch side: a 1080 px wide screen gets 1080/8 = 135 px, a 1200 px one gets 1200/11 =
        // 109 px.
        int size = screenWidth >= 1100 ? screenWidth / 11 : screenWidth / 8;
        for (int z = 1; z < colorHexes.size() + 1; z++) {
            colorButtons[z] = new ImageButton(this);
            colorButtons[z].setLayoutParams(new LinearLayout.LayoutParams(size, size));
            colorButtons[z].setScaleType(ImageView.ScaleType.CENTER_CROP);
            colorButtons[z].setBackgroundColor(Color.TRANSPARENT);
            colorButtons[z].setTag(z);
            colorButtons[z].setId(z);
            if (z == 1) {
                colorButtons[z].setImageResource(R.drawable.circle1);
            } else {
                colorButtons[z].setImageResource(R.drawable.circle);
                colorButtons[z].setColorFilter(Color.parseColor("#" + colorHexes.get(z - 1)), PorterDuff.Mode.MULTIPLY);
            }
            colorButtons[z].setOnClickListener(new ColorPickClickListener(this));
            colorLayout.addView(colorButtons[z]);
        }
        // The colour is ARGB: alpha 0x90 gives a partly transparent dark backing.
        colorLayout.setBackgroundColor(Color.parseColor("#90212121"));
        // colorScroll must be empty when this runs, since a HorizontalScrollView takes only one
        // child.
        colorScroll.addView(colorLayout);
        colorScroll.smoothScrollTo(0, 0);
    }

    // The skin tones of Image_selection_Activity.loadSkinTones, without a leading '#'.
    public void loadSkinTones() {
        // Color.parseColor reads lower- and upper-case hex alike.
        Collections.addAll(colorHexes, "000000", "FFDFC4", "F0D5BE", "EECEB3", "E1B899", "E5C298",
                "FFDCB2", "E5B887", "E5A073", "E79E6D", "DB9065", "CE967C", "C67856", "BA6C49",
                "A57257", "F0C8C9", "DDA8A0", "B97C6D", "A8756C", "AD6452", "5C3836", "CB8442",
                "BD723C", "704139", "A3866A", "E1BFBF", "FCDDF2", "FFE0BD", "EAC086", "E0AB8B",
                "FFE39F", "8D5524", "efe0ce", "FFE6DE", "BDBDBD", "FEB6B7", "FCCABF", "FAFAFA");
    }

    // A swatch flashes from white to blue to transparent over 500 ms when tapped.
    public void BlickAnimation(View view) {
        // ArgbEvaluator makes the animator blend the ints per colour channel rather than as plain
        // numbers.
        ObjectAnimator animator = ObjectAnimator.ofInt(view, "backgroundColor", new int[] { Color.WHITE, Color.parseColor("#03A9F4"), Color.TRANSPARENT });
        animator.setDuration(500);
        animator.setEvaluator(new ArgbEvaluator());
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }

    // A progress dialog is shown, and BodyBuilderFinishTask saves one second later.
    public void saveImage(View view) {
        progressDialog = ProgressDialog.show(this, "Please Wait", "Image is processing");
        doneButton.setImageResource(R.drawable.done_1);
        // The Handler is bound to this main thread. The delay gives the dialog a second on screen
        // before BodyBuilderFinishTask runs.
        new Handler().postDelayed(new BodyBuilderFinishTask(this), 1000);
    }

    // Scales the bitmap to fit inside resWidth x resHeight with its aspect ratio kept.
    public Bitmap fitBitmap(Bitmap bitmap, int resWidth, int resHeight) {
        // A 2000x3000 photo fitted into 1080x1530 gives min(0.54, 0.51) = 0.51, so 1020x1530.
        // Smaller photos are scaled up, and the sizes are truncated.
        float scale = Math.min((float) resWidth / bitmap.getWidth(), (float) resHeight / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), true);
    }

    // Requests a new interstitial ad unless one is already loaded or loading.
    public final void loadAd() {
        // Avoids a second request while one is pending or a loaded ad is still unshown.
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public final void onAdClosed() {
    }

    public static void proceedAfterAd(Body_Builder_Edit_Activity activity) {
        activity.onAdClosed();
    }

    public static void requestInterstitialAd(Body_Builder_Edit_Activity activity) {
        activity.loadAd();
    }

    public static AdView getAdView(Body_Builder_Edit_Activity activity) {
        return activity.adView;
    }

    // Mirrors the bitmap as the six-pack editor does: 1 flips vertically, 2 horizontally.
    public static Bitmap flipBitmap(Bitmap bitmap, int direction) {
        return Image_selection_Activity.flipBitmap(bitmap, direction);
    }

    // Draws the view as it is shown (flip and tint included) into a bitmap of its size.
    public static Bitmap captureView(View view) {
        // The view must be laid out, because a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    // Writes a PNG for every screen's save. False when no file was written: none given (storage
    // not mounted) or the write failed.
    public static boolean writePng(Bitmap bitmap, File file) {
        try (FileOutputStream fos = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                // A false result from compress becomes an exception, so one catch block returns
                // false for every failure.
                throw new IOException("PNG not written");
            }
            fos.flush();
            return true;
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            return false;
        }
    }

    // Saves the photo and the suit as shown, each at the size of the saved area, and opens the
    // erase screen with both files.
    public static void launchEraseActivity(Body_Builder_Edit_Activity activity) {
        // The names in the cache folder are fixed, so each launch overwrites the previous pair.
        File photoFile = new File(activity.getCacheDir(), "photo.png");
        File suitFile = new File(activity.getCacheDir(), "suit.png");
        // If the photo fails, the suit is not written and the erase screen is not opened.
        if (!writePng(captureView(activity.mainImageView), photoFile)
                || !writePng(captureView(activity.suitImageView), suitFile)) {
            Toast.makeText(activity, R.string.toast_cannot_save_image, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(activity, Erase_Background_Activity.class);
        intent.putExtra("imagepath", photoFile.getAbsolutePath());
        intent.putExtra("pathsuit", suitFile.getAbsolutePath());
        // image_Uri names the same file as imagepath, as a file: URI.
        intent.putExtra("image_Uri", Uri.fromFile(photoFile).toString());
        activity.startActivity(intent);
    }

    // Saves the shown area as Image_selection_Activity.saveAndShare does and opens
    // Common_Category_Activity with the file's path under "ImagePath". A capture at least 1000 px
    // wide keeps its size; a narrower portrait one gets a height of 1000, anything else a width of
    // 1000, the other side following the ratio (600x900 becomes 667x1000, 800x600 1000x750).
    public static void launchCategoryActivity(Body_Builder_Edit_Activity activity) {
        Bitmap captured = captureView(activity.rootLayout);
        float aspectRatio = ((float) captured.getWidth()) / ((float) captured.getHeight());
        int bitmapWidth = 1000;
        int bitmapHeight = 1000;
        if (captured.getWidth() >= 1000) {
            bitmapWidth = captured.getWidth();
            bitmapHeight = captured.getHeight();
        } else if (captured.getWidth() < captured.getHeight()) {
            bitmapWidth = Math.round(1000.0f * aspectRatio);
        } else {
            bitmapHeight = Math.round(1000.0f / aspectRatio);
        }
        Bitmap output = Bitmap.createScaledBitmap(captured, bitmapWidth, bitmapHeight, true);
        String appName = activity.getResources().getString(R.string.app_name);
        File image = null;
        // Without mounted storage, image stays null, writePng returns false and the toast shows.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Same ".temp" folder and name pattern as Image_selection_Activity.saveAndShare.
            File tempFile = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "/.temp");
            if (!tempFile.exists()) {
                // The result of mkdirs is not checked here. If the folder is missing, the write
                // fails and writePng returns false.
                tempFile.mkdirs();
            }
            // Names have one-second resolution, so two saves within one second get the same name
            // and the later one overwrites.
            String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            image = new File(tempFile.getAbsolutePath() + "/" + appName + "_" + timeStamp + ".png");
        }
        if (!writePng(output, image)) {
            Toast.makeText(activity, R.string.toast_cannot_save_image, Toast.LENGTH_SHORT).show();
            return;
        }
        // Asks the media scanner to index the new file so that galleries list it.
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(image)));
        Intent i = new Intent(activity, Common_Category_Activity.class);
        i.putExtra("ImagePath", image.getAbsolutePath());
        activity.startActivity(i);
        // The interstitial is shown only when one has loaded; otherwise onAdClosed runs directly.
        if (activity.interstitialAd != null && activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
        } else {
            activity.onAdClosed();
        }
    }
}
