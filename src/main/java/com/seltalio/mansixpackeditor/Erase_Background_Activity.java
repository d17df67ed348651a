/*
 * Decodes the photo from the "imagepath" extra, places it in an EraserView at the bottom of the
 * paint layout and shows the suit image from "pathsuit" over the same screen. Buttons and seek
 * bars are wired to listener objects built with this activity, and each tool switch moves the red
 * highlight through the shared toolIndicator field. Saving shows a progress dialog and runs
 * SaveImageTask one second later. The static helpers at the end take an activity and read or set
 * its fields or call its members. A banner and an interstitial ad load in onCreate, and the app
 * cache directory is deleted in onDestroy.
 */
package com.seltalio.mansixpackeditor;

import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import app.editor.BrushSizeBarListener;
import app.editor.BrushSizeListener;
import app.editor.EraseResetCallback;
import app.editor.EraserView;
import app.editor.OffsetSeekListener;
import app.editor.ResizeOnPreDrawListener;
import app.editor.SaveImageTask;
import app.editor.SmoothnessListener;
import app.editor.ThresholdSeekListener;
import app.editor.TransparencyToggleListener;
import app.editor.UndoClickListener;
import app.editor.RedoClickListener;
import app.editor.BackClickListener;
import app.editor.AutoEraseClickListener;
import app.editor.VisibilityCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Screen where the user erases the photo background over a suit image and then saves the result.
 */
@SuppressLint("WrongConstant")
public class Erase_Background_Activity extends AppCompatActivity implements View.OnClickListener {
    public ImageButton backButton;
    public boolean darkBackground = false;
    public ImageButton bgColorButton;
    public InterstitialAd interstitialAd;
    public AdView adView;
    public ImageButton autoEraseButton;
    public ImageButton drawButton;
    /**
     * Created in onCreate from sourceBitmap; onClick and saveImage call into it for cursors and
     * zoom.
     */
    public EraserView eraseView;
    public ImageButton redoButton;
    public SeekBar brushSeek;
    public SeekBar distanceSeek;
    public SeekBar thresholdSeek;
    public RelativeLayout thresholdLayout;
    /**
     * The toolbar cell that is currently highlighted; a switch paints the old cell transparent
     * (#00ffffff) before the new one gets #D6452B.
     */
    public LinearLayout toolIndicator;
    public RelativeLayout rootLayout;
    public RelativeLayout mainLayout;
    public ImageButton undoButton;
    public ImageButton zoomButton;
    /**
     * Static, so all instances share these flags for the life of the process; both eraseMode and
     * drawMode start true until a tool button in onClick picks one.
     */
    public static boolean eraseMode = true;
    public static boolean drawMode = true;
    public static boolean zoomMode = false;
    /**
     * Set and read only through setTempBitmap and getTempBitmap.
     */
    public Bitmap tempBitmap;
    public String imagePath;
    public ImageView suitImage;
    public String suitPath;
    public Bitmap sourceBitmap;
    public String imageUri;
    public LinearLayout seekbarLayout;
    public ProgressDialog progressDialog;
    public int offsetDistance;
    public int threshold;
    public int brushSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activityeraser);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        findViewById(R.id.brush);
        this.brushSeek = (SeekBar) findViewById(R.id.seek);
        this.distanceSeek = (SeekBar) findViewById(R.id.seek_distance);
        this.thresholdSeek = (SeekBar) findViewById(R.id.seek_thresold);
        this.thresholdLayout = (RelativeLayout) findViewById(R.id.Threshold_layout);
        this.suitImage = (ImageView) findViewById(R.id.suit_image);
        // The threshold panel and the seek bar row start hidden; ThresholdVisible and SLider_Show
        // toggle them.
        this.thresholdLayout.setVisibility(View.INVISIBLE);
        this.drawButton = (ImageButton) findViewById(R.id.draw);
        this.zoomButton = (ImageButton) findViewById(R.id.zoom);
        this.undoButton = (ImageButton) findViewById(R.id.undo);
        this.backButton = (ImageButton) findViewById(R.id.back);
        this.redoButton = (ImageButton) findViewById(R.id.redo);
        this.mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        this.autoEraseButton = (ImageButton) findViewById(R.id.auto_erase);
        this.seekbarLayout = (LinearLayout) findViewById(R.id.seekbar_layout);
        SeekBar seekBar = (SeekBar) findViewById(R.id.smoothseek);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.paintlayout);
        this.bgColorButton = (ImageButton) findViewById(R.id.bg_color);
        this.seekbarLayout.setVisibility(View.INVISIBLE);
        this.drawButton = (ImageButton) findViewById(R.id.draw);
        this.zoomButton = (ImageButton) findViewById(R.id.zoom);
        this.undoButton = (ImageButton) findViewById(R.id.undo);
        this.backButton = (ImageButton) findViewById(R.id.back);
        this.redoButton = (ImageButton) findViewById(R.id.redo);
        new Canvas();
        this.rootLayout = (RelativeLayout) findViewById(R.id.main);
        // Each listener is built with this activity, and the work for the button happens in that
        // listener class.
        this.undoButton.setOnClickListener(new UndoClickListener(this));
        this.redoButton.setOnClickListener(new RedoClickListener(this));
        this.backButton.setOnClickListener(new BackClickListener(this));
        this.bgColorButton.setOnClickListener(new TransparencyToggleListener(this));
        // Smoothness ranges over 0..40 and starts at 15.
        seekBar.setMax(40);
        seekBar.setProgress(15);
        seekBar.setOnSeekBarChangeListener(new SmoothnessListener(this));
        this.drawButton.setOnClickListener(this);
        this.zoomButton.setOnClickListener(this);
        // The listed exceptions and errors are printed and swallowed, and the indicator lookup
        // that follows runs in every case; on a newly created activity toolIndicator has not been
        // assigned yet, so this block is skipped.
        if (this.toolIndicator != null) {
            try {
                this.toolIndicator.setBackgroundColor(Color.parseColor("#00ffffff"));
            } catch (OutOfMemoryError outOfMemoryError) {
                outOfMemoryError.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {
                arrayIndexOutOfBoundsException.printStackTrace();
            } catch (ActivityNotFoundException activityNotFoundException) {
                activityNotFoundException.printStackTrace();
            } catch (Resources.NotFoundException notFoundException) {
                notFoundException.printStackTrace();
            } catch (NullPointerException nullPointerException) {
                nullPointerException.printStackTrace();
            } catch (StackOverflowError stackOverflowError) {
                stackOverflowError.printStackTrace();
            } catch (IllegalArgumentException illegalArgumentException) {
                illegalArgumentException.printStackTrace();
            }
        }
        // l_zoom starts in light grey (#f0f0f0), not the red #D6452B used when a tool is chosen
        // below.
        this.toolIndicator = (LinearLayout) findViewById(R.id.l_zoom);
        this.toolIndicator.setBackgroundColor(Color.parseColor("#f0f0f0"));
        this.imageUri = getIntent().getStringExtra("image_Uri");
        getIntent().getStringExtra("StringPath");
        System.out.println("$$$$$$$$$$$$$$$$$ erase path " + this.imageUri);
        this.imagePath = getIntent().getStringExtra("imagepath");
        this.suitPath = getIntent().getStringExtra("pathsuit");
        // The "imagepath" extra must name a decodable image: decodeFile gives null otherwise, and
        // the getWidth calls below would throw. A missing "pathsuit" extra makes new File(null)
        // throw NullPointerException.
        this.sourceBitmap = BitmapFactory.decodeFile(this.imagePath);
        this.suitImage.setImageURI(Uri.fromFile(new File(this.suitPath)));
        final RelativeLayout paintLayout = findViewById(R.id.paintlayout);
        this.autoEraseButton.setOnClickListener(new AutoEraseClickListener(this));
        DisplayMetrics displayMetrics2 = getResources().getDisplayMetrics();
        // Drawing area: full width, height minus 120dp reserved for the toolbars.
        int availableWidth = displayMetrics2.widthPixels;
        // Example: with 1920 px of height at density 2.0, 120dp is 240 px, leaving 1680 px.
        int availableHeight = displayMetrics2.heightPixels - ((int) (((float) 120) * getResources().getDisplayMetrics().density));
        System.out.print("I_width" + this.sourceBitmap.getWidth() + "I_height" + this.sourceBitmap.getHeight());
        // Fits the bitmap to the drawing area and keeps its aspect ratio, then prints the result.
        // An image taller than wide is fitted to the height (1000x2000 with 1680 px of height
        // gives 840x1680); otherwise it is fitted to the width (2000x1000 with 1080 px of width
        // gives 1080x540).
        System.out.println("^^^^^^^^^^^^^^^^^" + (this.sourceBitmap.getHeight() > this.sourceBitmap.getWidth() ? Bitmap.createScaledBitmap(this.sourceBitmap, (int) (this.sourceBitmap.getWidth() * (((float) availableHeight) / this.sourceBitmap.getHeight())), availableHeight, true) : Bitmap.createScaledBitmap(this.sourceBitmap, availableWidth, (int) (this.sourceBitmap.getHeight() * (((float) availableWidth) / this.sourceBitmap.getWidth())), true)));
        // The fitting to the available size is left to a pre-draw listener, which runs after the
        // paint layout has been laid out and before it is drawn.
        paintLayout.getViewTreeObserver().addOnPreDrawListener(new ResizeOnPreDrawListener(this, paintLayout, availableWidth, availableHeight));
        this.eraseView = new EraserView(this, this.sourceBitmap);
        // Index 0 puts the eraser view first among the paint layout's children, so it is drawn
        // beneath the children from the XML layout.
        paintLayout.addView(this.eraseView, 0);
        this.eraseView.setBackgroundColor(Color.TRANSPARENT);
        // Brush size runs 0..100 from 30, offset distance 0..200 from its midpoint 100, and
        // threshold 0..50 from 20.
        this.brushSeek.setMax(100);
        this.brushSeek.setProgress(30);
        this.brushSeek.setVisibility(View.VISIBLE);
        this.brushSeek.setOnSeekBarChangeListener(new BrushSizeBarListener(this));
        this.distanceSeek.setMax(200);
        this.distanceSeek.setProgress(100);
        this.distanceSeek.setVisibility(View.VISIBLE);
        this.distanceSeek.setOnSeekBarChangeListener(new OffsetSeekListener(this));
        this.thresholdSeek.setMax(50);
        this.thresholdSeek.setProgress(20);
        this.thresholdSeek.setVisibility(View.VISIBLE);
        this.thresholdSeek.setOnSeekBarChangeListener(new ThresholdSeekListener(this));
        // The eraser view's mode picks the highlighted cell: 1 is l_zoom, 2 is l_erase, 3 is
        // l_auto_erase; any other value leaves l_zoom in grey.
        switch (this.eraseView.getEraseMode()) {
            case 1:
                if (this.toolIndicator != null) {
                    try {
                        this.toolIndicator.setBackgroundColor(Color.parseColor("#00ffffff"));
                    } catch (OutOfMemoryError outOfMemoryError2) {
                        outOfMemoryError2.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException2) {
                        arrayIndexOutOfBoundsException2.printStackTrace();
                    } catch (ActivityNotFoundException activityNotFoundException2) {
                        activityNotFoundException2.printStackTrace();
                    } catch (Resources.NotFoundException notFoundException2) {
                        notFoundException2.printStackTrace();
                    } catch (NullPointerException nullPointerException2) {
                        nullPointerException2.printStackTrace();
                    } catch (StackOverflowError stackOverflowError2) {
                        stackOverflowError2.printStackTrace();
                    } catch (IllegalArgumentException illegalArgumentException2) {
                        illegalArgumentException2.printStackTrace();
                    }
                }
                this.toolIndicator = (LinearLayout) findViewById(R.id.l_zoom);
                this.toolIndicator.setBackgroundColor(Color.parseColor("#D6452B"));
                break;
            case 2:
                if (this.toolIndicator != null) {
                    this.toolIndicator.setBackgroundColor(Color.parseColor("#00ffffff"));
                }
                this.toolIndicator = (LinearLayout) findViewById(R.id.l_erase);
                this.toolIndicator.setBackgroundColor(Color.parseColor("#D6452B"));
                break;
            case 3:
                if (this.toolIndicator != null) {
                    this.toolIndicator.setBackgroundColor(Color.parseColor("#00ffffff"));
                }
                this.toolIndicator = (LinearLayout) findViewById(R.id.l_auto_erase);
                this.toolIndicator.setBackgroundColor(Color.parseColor("#D6452B"));
                break;
        }
        System.gc();
        this.adView = (AdView) findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        this.adView.loadAd(adRequest);
        this.adView.setAdListener(new VisibilityCallback(this));
        // The unit id comes from a string resource, and requestInterstitialAd starts loading the
        // ad at once.
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        this.interstitialAd.setAdListener(new EraseResetCallback(this));
        requestInterstitialAd();
    }

    // Loads a new interstitial unless one is already loading or loaded.
    public final void requestInterstitialAd() {
        if (!this.interstitialAd.isLoading() && !this.interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            this.interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Highlights l_brush and hides the threshold panel, then toggles the seek bar row: a visible
     * row is hidden and the method returns, otherwise the row is shown. The View argument is not
     * read.
     */
    public void SLider_Show(View view) {
        if (this.toolIndicator != null) {
            try {
                this.toolIndicator.setBackgroundColor(Color.parseColor("#00ffffff"));
            } catch (OutOfMemoryError outOfMemoryError) {
                outOfMemoryError.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {
                arrayIndexOutOfBoundsException.printStackTrace();
            } catch (ActivityNotFoundException activityNotFoundException) {
                activityNotFoundException.printStackTrace();
            } catch (Resources.NotFoundException notFoundException) {
                notFoundException.printStackTrace();
            } catch (NullPointerException nullPointerException) {
                nullPointerException.printStackTrace();
            } catch (StackOverflowError stackOverflowError) {
                stackOverflowError.printStackTrace();
            } catch (IllegalArgumentException illegalArgumentException) {
                illegalArgumentException.printStackTrace();
            }
        }
        this.toolIndicator = (LinearLayout) findViewById(R.id.l_brush);
        this.toolIndicator.setBackgroundColor(Color.parseColor("#D6452B"));
        this.thresholdLayout.setVisibility(View.INVISIBLE);
        findViewById(R.id.brush);
        if (this.seekbarLayout.getVisibility() == View.VISIBLE) {
            try {
                this.seekbarLayout.setVisibility(View.INVISIBLE);
                return;
            } catch (OutOfMemoryError outOfMemoryError2) {
                outOfMemoryError2.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException2) {
                arrayIndexOutOfBoundsException2.printStackTrace();
            } catch (ActivityNotFoundException activityNotFoundException2) {
                activityNotFoundException2.printStackTrace();
            } catch (Resources.NotFoundException notFoundException2) {
                notFoundException2.printStackTrace();
            } catch (NullPointerException nullPointerException2) {
                nullPointerException2.printStackTrace();
            } catch (StackOverflowError stackOverflowError2) {
                stackOverflowError2.printStackTrace();
            } catch (IllegalArgumentException illegalArgumentException2) {
                illegalArgumentException2.printStackTrace();
            }
        }
        this.seekbarLayout.setVisibility(View.VISIBLE);
        this.thresholdLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Always hides the seek bar row, then toggles the threshold panel. INVISIBLE becomes VISIBLE
     * and the method returns, while VISIBLE or GONE becomes INVISIBLE.
     */
    public void ThresholdVisible(View view) {
        this.seekbarLayout.setVisibility(View.INVISIBLE);
        if (this.thresholdLayout.getVisibility() == View.INVISIBLE) {
            try {
                System.out.println("@@@@@@@@@@");
                this.thresholdLayout.setVisibility(View.VISIBLE);
                return;
            } catch (OutOfMemoryError outOfMemoryError) {
                outOfMemoryError.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {
                arrayIndexOutOfBoundsException.printStackTrace();
            } catch (ActivityNotFoundException activityNotFoundException) {
                activityNotFoundException.printStackTrace();
            } catch (Resources.NotFoundException notFoundException) {
                notFoundException.printStackTrace();
            } catch (NullPointerException nullPointerException) {
                nullPointerException.printStackTrace();
            } catch (StackOverflowError stackOverflowError) {
                stackOverflowError.printStackTrace();
            } catch (IllegalArgumentException illegalArgumentException) {
                illegalArgumentException.printStackTrace();
            }
        }
        System.out.println("@@@@@@@@@@  ********");
        this.thresholdLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroy() {
        // Deletes the whole cache directory, the directory included, each time this activity is
        // destroyed; any exception is swallowed so that super.onDestroy still runs.
        try {
            deleteRecursively(getCacheDir());
        } catch (Exception e) {
        }
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * When the eraser view reports a touch, its zoom animation starts first. A modal progress
     * dialog, kept in progressDialog, then shows while SaveImageTask waits 1000 ms on this
     * thread's Handler.
     */
    public void saveImage(View view) {
        if (this.eraseView.isTouchStarted()) {
            try {
                this.eraseView.startZoomAnimation();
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
        this.progressDialog = ProgressDialog.show(this, "Please Wait", "Image is processing");
        new Handler().postDelayed(new SaveImageTask(this), 1000);
    }

    /**
     * Toggles the brush size bar. When it is shown again, its range is set back to 0..100 at 30
     * and its listener becomes a BrushSizeListener in place of the BrushSizeBarListener set in
     * onCreate, so each reopen resets the brush to 30.
     */
    public void showSlider(View view) {
        findViewById(R.id.brush);
        if (this.brushSeek.getVisibility() == View.VISIBLE) {
            try {
                this.brushSeek.setVisibility(View.INVISIBLE);
                return;
            } catch (OutOfMemoryError outOfMemoryError) {
                outOfMemoryError.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {
                arrayIndexOutOfBoundsException.printStackTrace();
            } catch (ActivityNotFoundException activityNotFoundException) {
                activityNotFoundException.printStackTrace();
            } catch (Resources.NotFoundException notFoundException) {
                notFoundException.printStackTrace();
            } catch (NullPointerException nullPointerException) {
                nullPointerException.printStackTrace();
            } catch (StackOverflowError stackOverflowError) {
                stackOverflowError.printStackTrace();
            } catch (IllegalArgumentException illegalArgumentException) {
                illegalArgumentException.printStackTrace();
            }
        }
        this.brushSeek.setVisibility(View.VISIBLE);
        this.brushSeek.setMax(100);
        this.brushSeek.setProgress(30);
        this.brushSeek.setVisibility(View.VISIBLE);
        this.brushSeek.setOnSeekBarChangeListener(new BrushSizeListener(this));
    }

    /**
     * Deletes depth first, because File.delete fails on a directory that still holds entries. It
     * returns false at the first child that cannot be deleted and leaves the rest in place. A null
     * path, or one that is neither a directory nor a file (such as a missing path), gives false.
     */
    public static boolean deleteRecursively(File file) {
        if (file != null && file.isDirectory()) {
            for (String child : file.list()) {
                if (!deleteRecursively(new File(file, child))) {
                    return false;
                }
            }
            return file.delete();
        } else if (file == null || !file.isFile()) {
            return false;
        } else {
            return file.delete();
        }
    }

    // Writes the bitmap as a timestamped PNG into a hidden ".temp" folder on external storage.
    // Gives null, after telling the user, when no file was written.
    public static String saveBitmapToTemp(Context context, Bitmap bitmap, String prefix) {
        File file;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The extra "/" after File.separator gives a double slash, which File collapses when
            // it builds the path.
            File tempDir = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "/.temp");
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }
            // The name is prefix, underscore, a 14-digit yyyyMMddHHmmss timestamp and ".png", so
            // two saves with the same prefix in the same second get the same path.
            file = new File(tempDir.getAbsolutePath() + "/" + prefix + "_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".png");
        } else {
            file = null;
        }
        // A null file (storage not mounted) fails here too. PNG is lossless, so the alpha channel
        // from erasing is kept.
        if (!Body_Builder_Edit_Activity.writePng(bitmap, file)) {
            Toast.makeText(context, R.string.toast_cannot_save_image, Toast.LENGTH_SHORT).show();
            return null;
        }
        // Asks the media scanner to index the new file so that gallery apps can list it.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file.getAbsolutePath();
    }

    /**
     * Only the draw and zoom buttons are routed here. The draw button highlights l_zoom and turns
     * on drawMode. The zoom button highlights l_erase, turns on eraseMode and has the eraser view
     * recolour and redraw its cursors. Any caught exception is printed, and the rest of that
     * branch is left undone.
     */
    @Override
    public void onClick(View view) {
        try {
            if (this.drawButton.equals(view)) {
                drawMode = true;
                eraseMode = false;
                zoomMode = false;
                if (this.toolIndicator != null) {
                    this.toolIndicator.setBackgroundColor(Color.parseColor("#00ffffff"));
                }
                this.toolIndicator = (LinearLayout) findViewById(R.id.l_zoom);
                this.toolIndicator.setBackgroundColor(Color.parseColor("#D6452B"));
                this.seekbarLayout.setVisibility(View.INVISIBLE);
            } else if (this.zoomButton.equals(view)) {
                if (this.toolIndicator != null) {
                    this.toolIndicator.setBackgroundColor(Color.parseColor("#00ffffff"));
                }
                this.toolIndicator = (LinearLayout) findViewById(R.id.l_erase);
                this.toolIndicator.setBackgroundColor(Color.parseColor("#D6452B"));
                drawMode = false;
                eraseMode = true;
                zoomMode = false;
                this.eraseView.setEraseCursorColors(eraseMode);
                this.thresholdLayout.setVisibility(View.INVISIBLE);
                this.eraseView.drawBrushCursor();
                this.eraseView.drawCursor();
            }
        } catch (OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {
            arrayIndexOutOfBoundsException.printStackTrace();
        } catch (ActivityNotFoundException activityNotFoundException) {
            activityNotFoundException.printStackTrace();
        } catch (Resources.NotFoundException notFoundException) {
            notFoundException.printStackTrace();
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        } catch (StackOverflowError stackOverflowError) {
            stackOverflowError.printStackTrace();
        } catch (IllegalArgumentException illegalArgumentException) {
            illegalArgumentException.printStackTrace();
        }
    }

    public final void clearPaintState() {
    }

    public static void invokeClearPaintState(Erase_Background_Activity activity) {
        activity.clearPaintState();
    }

    /**
     * Lets an object that holds only the activity start a new interstitial load.
     */
    public static void invokeRequestInterstitialAd(Erase_Background_Activity activity) {
        activity.requestInterstitialAd();
    }

    /**
     * Returns the bitmap it was given, so a caller can store and use it in one expression.
     */
    public static Bitmap setTempBitmap(Erase_Background_Activity activity, Bitmap bitmap) {
        activity.tempBitmap = bitmap;
        return bitmap;
    }

    public static Bitmap getTempBitmap(Erase_Background_Activity activity) {
        return activity.tempBitmap;
    }

    /**
     * Read-only accessors that take the activity as an argument.
     */
    public static ImageButton getBgColorButton(Erase_Background_Activity activity) {
        return activity.bgColorButton;
    }

    public static EraserView getEraseView(Erase_Background_Activity activity) {
        return activity.eraseView;
    }

    public static AdView getAdView(Erase_Background_Activity activity) {
        return activity.adView;
    }
}
