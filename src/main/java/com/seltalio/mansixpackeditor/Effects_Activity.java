/*
 * Hosts the photo editing screen: it decodes the image whose path arrives in the ImagePath extra,
 * fits it into the screen minus a 130 dp band, and shows it in one of two image views chosen by
 * ImageAssets.selectedEditor. Each filter button rebuilds a fresh copy of the fitted source and
 * runs one photofilters subfilter over it, so effects never stack, while background buttons swap
 * the picture behind it. saveAndShareImage snapshots rootLayout, rescales it around a 1000-pixel
 * side, writes a timestamped PNG and opens the share screen before an interstitial. Back reveals
 * an in-layout confirm box whose buttons get mode-specific listeners.
 */
package com.seltalio.mansixpackeditor;

import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.editor.AppConstants;
import app.editor.BodyBuilderNoListener;
import app.editor.BodyBuilderYesListener;
import app.editor.DefaultNoListener;
import app.editor.DefaultYesListener;
import app.editor.ImageAssets;
import app.editor.InterstitialAdListener;
import app.editor.SaveRunnable;
import app.editor.SixPackNoListener;
import app.editor.SixPackYesListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zomato.photofilters.geometry.Point;
import com.zomato.photofilters.imageprocessors.Subfilter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ToneCurveSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.VignetteSubfilter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * State is kept in public fields, and the app.editor listeners and runnables are built with this
 * activity passed to their constructors, so views, bitmaps and the ad object here can be read or
 * changed from outside the class as well as from its own handlers.
 */
@SuppressLint({ "WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak",
      "ClickableViewAccessibility" })
public class Effects_Activity extends AppCompatActivity {
    static {
        // Loads the native library that the photofilters subfilters rely on for their pixel work;
        // the static block runs once when the class is first loaded, which is before onCreate and
        // so before any filter button can be pressed.
        System.loadLibrary("NativeImageProcessor");
    }

    // Main-thread handler used by saveImage1 to delay the save step by one second after the
    // progress dialog appears.
    public Handler handler = new Handler();
    // Buttons inside the confirm box that onBackPressed reveals; onCreate attaches different yes
    // and no listeners depending on the editor mode.
    public Button noButton, yesButton;
    // Confirm box kept in the layout and only made visible on back; it is not a separate dialog
    // window.
    public RelativeLayout dialogBoxLayout;
    // rootLayout is what gets snapshotted on save; bgLayout is the whole background section,
    // hidden in SixPackEditor mode and shown in BodyBuilderSuit mode.
    public RelativeLayout rootLayout, bgLayout;
    // mainImageView is not looked up by id; onCreate points it at editorImageView or bodyImageView
    // depending on the mode, and every filter and copyDisplayedImage work through it.
    public ImageView mainImageView, bgImageView, bodyImageView, editorImageView;
    // selectedFilterButton and selectedBgButton hold the currently highlighted buttons, so the
    // next pick can clear the old background before highlighting the new one.
    public ImageButton selectedFilterButton, selectedBgButton, effectsButton, saveButton, bgButton;
    // The two horizontal panels are toggled by onClick; at most one of them is left visible after
    // a tab press.
    public HorizontalScrollView effectsScrollView, bgScrollView;
    public TextView effectsText, saveText, bgText, toolbarTitle;
    // Path read from the ImagePath extra and decoded once in onCreate.
    public String imagePath;
    // Copied from ImageAssets.selectedEditor in onCreate; it decides which image view, panels and
    // listeners are used.
    public String editorMode;
    public ProgressDialog progressDialog;
    // Display size in pixels; screenHeight is reduced by 130 dp in onCreate before both values
    // serve as the box that sourceBitmap is fitted into.
    public int screenWidth;
    public int screenHeight;
    // Pixels per dp, used to turn the 130 dp reduction into pixels.
    public float density;
    // Registered with LocalBroadcastManager for the AdLoadedNotification action in onCreate and
    // unregistered in onDestroy, so it only receives while this activity exists.
    public BroadcastReceiver adLoadedReceiver = new AdLoadedReceiver();
    // Created in every onCreate branch before loadInterstitialAd is called, which relies on it
    // being non-null.
    public InterstitialAd interstitialAd;
    // Decoded and fitted image; it is never filtered itself, so every filter can start over from
    // it.
    public Bitmap sourceBitmap;
    // Fresh ARGB_8888 copy of sourceBitmap made by copyDisplayedImage right before each filter
    // case runs.
    public Bitmap originalBitmap;
    // Result of the last filter other than Filter1; it is only replaced, never combined with a
    // later preset.
    public Bitmap filteredBitmap;

    // Renders the root layout into a PNG on external storage and opens the share screen.
    public static void saveAndShareImage(Effects_Activity act) {
        // Output size starts at 1000 by 1000 and is then adjusted to follow the snapshot's aspect
        // ratio.
        int roundWidth = 1000, roundHeight = 1000;
        // Enabling the drawing cache lets getDrawingCache return a bitmap of everything drawn
        // inside rootLayout, which is why the saved image includes the chosen background as well
        // as the filtered photo.
        act.rootLayout.setDrawingCacheEnabled(true);
        Bitmap imageBitmap = act.rootLayout.getDrawingCache();
        // Width over height, e.g. a 600x900 snapshot gives 0.667 and an 800x400 one gives 2.0.
        float ratio = (float) imageBitmap.getWidth() / imageBitmap.getHeight();
        // Snapshots at least 1000 pixels wide keep their own width and height, so both scale
        // factors below come out as 1 and the PNG matches the on-screen size.
        if (imageBitmap.getWidth() >= 1000) {
            try {
                roundWidth = imageBitmap.getWidth();
                roundHeight = imageBitmap.getHeight();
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
        } else {
            // Narrower than 1000 and taller than wide: height stays 1000 and width follows the
            // ratio, e.g. 600x900 gives round(1000 × 0.667) = 667, so the output is 667x1000.
            if (imageBitmap.getWidth() < imageBitmap.getHeight()) {
                try {
                    roundWidth = Math.round(1000 * ratio);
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
            } else {
                try {
                    // Narrower than 1000 and wide or square: width stays 1000 and height follows,
                    // e.g. 800x400 gives 1000 / 2 = 500 for 1000x500, and a square gives
                    // 1000x1000.
                    roundHeight = Math.round((float) 1000 / ratio);
                } catch (Exception e) {
                    roundHeight = 1000;
                    e.printStackTrace();
                }
            }
        }
        Matrix matrix = new Matrix();
        // Per-axis factors map the snapshot onto roundWidth by roundHeight; with 600x900 both come
        // to about 1.11, so smaller snapshots are enlarged rather than only shrunk.
        float scaleWidth = ((float) roundWidth) / imageBitmap.getWidth();
        float scaleHeight = ((float) roundHeight) / imageBitmap.getHeight();
        matrix.postScale(scaleWidth, scaleHeight);
        // The final true asks createBitmap to filter while scaling, which smooths the enlarged
        // pixels instead of repeating them.
        Bitmap resizedBitmap = Bitmap.createBitmap(imageBitmap, 0, 0, imageBitmap.getWidth(), imageBitmap.getHeight(), matrix, true);

        // outputFile stays null unless external storage reports MEDIA_MOUNTED, which writePng then
        // reports as a failure.
        File outputFile = null;
        String appName = act.getResources().getString(R.string.app_name);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                // Images go into a folder named after the app under the external storage root;
                // mkdirs creates it, with any missing parents, on the first save.
                File imageDir = new File(Environment.getExternalStorageDirectory().toString() + File.separator + act.getResources().getString(R.string.app_name));
                if (!imageDir.exists()) {
                    imageDir.mkdirs();
                }
                // The name joins the app name with a timestamp to the second, so saves in
                // different seconds get different files while a second save within the same second
                // uses the same name.
                outputFile = new File(imageDir.getAbsolutePath() + "/" + appName + "_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".png");
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }

        // With no file (storage not mounted) or a failed write, the user is told and nothing is
        // shared.
        if (!Body_Builder_Edit_Activity.writePng(resizedBitmap, outputFile)) {
            // Shown when writePng returns false; the method stops here, so neither the share
            // screen nor the ad is opened.
            Toast.makeText(act, R.string.toast_cannot_save_image, Toast.LENGTH_SHORT).show();
            return;
        }
        // Media scanner broadcast for the new file's URI so the PNG gets indexed and shows up in
        // gallery apps without a rescan.
        act.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(outputFile)));
        String imagePath = outputFile.getAbsolutePath();
        // The share screen gets the absolute path under the ImagePath key, the same key this
        // activity reads in onCreate.
        Intent intent = new Intent(act, Share_Image_Activity.class);
        intent.putExtra("ImagePath", imagePath);
        act.startActivity(intent);
        // The interstitial is shown only when the ad object exists and its isLoaded() check passes.
        // Otherwise onAdClosed runs directly.
        if (act.interstitialAd != null && act.interstitialAd.isLoaded()) {
            act.interstitialAd.show();
        } else {
            act.onAdClosed();
        }
    }

    // Static forwarder to onAdClosed for code that holds an Effects_Activity reference.
    public static void notifyAdClosed(Effects_Activity activity) {
        activity.onAdClosed();
    }

    // Static forwarder to loadInterstitialAd for code that holds an Effects_Activity reference.
    public static void requestInterstitialAd(Effects_Activity activity) {
        activity.loadInterstitialAd();
    }

    // Click handler shared by the filter buttons, with the view id choosing the preset. Every case
    // first rebuilds originalBitmap from sourceBitmap, so a preset always applies to the
    // unfiltered image rather than to the previous result. The old highlight is cleared inside
    // each case and the chosen button is highlighted after the switch; an id outside Filter1 to
    // Filter20 returns early and leaves the image and highlight unchanged.
    public void applyFilter(View view) {
        int id = 0;
        switch (view.getId()) {
            case R.id.Filter1:
                // Filter1 runs no subfilter: it shows the plain copy, which undoes any earlier
                // preset.
                copyDisplayedImage();
                mainImageView.setImageBitmap(originalBitmap);
                // Clears the previous highlight; the new one is applied after the switch from the
                // id stored below.
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                id = R.id.Filter1;
                break;
            case R.id.Filter2:
                this.copyDisplayedImage();
                // Subfilters run in list order, each taking the previous output; every preset here
                // puts a single subfilter in its list.
                List<Subfilter> filters = new ArrayList<>();
                filters.add(new ColorOverlaySubfilter(100, 0.7F, 0.0F, 1.0F));
                Bitmap s_bitmap = this.originalBitmap;
                // The loop only runs for a non-null copy; with null, filteredBitmap and the image
                // view would both be set to null.
                if (s_bitmap != null) {
                    for (Subfilter filter : filters) {
                        try {
                            // On OutOfMemoryError the heap is nudged with System.gc and the same
                            // subfilter is tried once more; if that also fails, s_bitmap keeps the
                            // bitmap it had, so the unfiltered copy ends up on screen.
                            s_bitmap = filter.process(s_bitmap);
                        } catch (OutOfMemoryError e) {
                            System.gc();
                            try {
                                s_bitmap = filter.process(s_bitmap);
                            } catch (OutOfMemoryError ignored) {}
                        }
                    }
                }
                // The result is kept in filteredBitmap and shown at once; saving later snapshots
                // the view, not this field directly.
                this.filteredBitmap = s_bitmap;
                this.mainImageView.setImageBitmap(this.filteredBitmap);
                this.selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                id = R.id.Filter2;
                break;
            case R.id.Filter3:
                this.copyDisplayedImage();
                List<Subfilter> list2 = new ArrayList<Subfilter>();
                // Same overlay subfilter as Filter2 with a different red, green and blue mix; the
                // first argument of 100 is shared by all overlay presets here.
                list2.add(new ColorOverlaySubfilter(100, 0.2f, 0.2f, 0.0f));
                Bitmap s_bitmap2 = this.originalBitmap;
                if (s_bitmap2 != null) {
                    Iterator<Subfilter> it1 = list2.iterator();
                    while (it1.hasNext()) {
                        Subfilter filter2 = it1.next();
                        try {
                            s_bitmap2 = filter2.process(s_bitmap2);
                        } catch (OutOfMemoryError e) {
                            System.gc();
                            try {
                                s_bitmap2 = filter2.process(s_bitmap2);
                            } catch (OutOfMemoryError ignored) {
                            }
                        }
                    }
                }
                this.filteredBitmap = s_bitmap2;
                this.mainImageView.setImageBitmap(this.filteredBitmap);
                this.selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                id = R.id.Filter3;
                break;
            case R.id.Filter4:
                this.copyDisplayedImage();
                List<Subfilter> list3 = new ArrayList<Subfilter>();
                // Contrast factor of 1.2 pushes pixel values further from the middle; 1.0 would
                // leave the image unchanged.
                list3.add(new ContrastSubfilter(1.2f));
                Bitmap s_bitmap3 = this.originalBitmap;
                if (s_bitmap3 != null) {
                    Iterator<Subfilter> it1 = list3.iterator();
                    while (it1.hasNext()) {
                        Subfilter filter3 = it1.next();
                        try {
                            s_bitmap3 = filter3.process(s_bitmap3);
                        } catch (OutOfMemoryError e) {
                            System.gc();
                            try {
                                s_bitmap3 = filter3.process(s_bitmap3);
                            } catch (OutOfMemoryError ignored) {
                            }
                        }
                    }
                }
                this.filteredBitmap = s_bitmap3;
                this.mainImageView.setImageBitmap(this.filteredBitmap);
                this.selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                id = R.id.Filter4;
                break;
            case R.id.Filter5:
                this.copyDisplayedImage();
                List<Subfilter> list4 = new ArrayList<Subfilter>();
                // Brightness offset of 30 raises every channel; negative values would darken
                // instead.
                list4.add(new BrightnessSubfilter(30));
                Bitmap s_bitmap4 = this.originalBitmap;
                if (s_bitmap4 != null) {
                    Iterator<Subfilter> it1 = list4.iterator();
                    while (it1.hasNext()) {
                        Subfilter filter4 = it1.next();
                        try {
                            s_bitmap4 = filter4.process(s_bitmap4);
                        } catch (OutOfMemoryError e) {
                            System.gc();
                            try {
                                s_bitmap4 = filter4.process(s_bitmap4);
                            } catch (OutOfMemoryError ignored) {
                            }
                        }
                    }
                }
                this.filteredBitmap = s_bitmap4;
                this.mainImageView.setImageBitmap(this.filteredBitmap);
                this.selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                id = R.id.Filter5;
                break;
            case R.id.Filter6:
                this.copyDisplayedImage();
                List<Subfilter> list5 = new ArrayList<Subfilter>();
                // Overlay preset with red at 0, green at 0.4 and blue at 1.0, giving a cool tint.
                list5.add(new ColorOverlaySubfilter(100, 0.0f, 0.4f, 1.0f));
                Bitmap s_bitmap5 = this.originalBitmap;
                if (s_bitmap5 != null) {
                    Iterator<Subfilter> it1 = list5.iterator();
                    while (it1.hasNext()) {
                        Subfilter filter5 = it1.next();
                        try {
                            s_bitmap5 = filter5.process(s_bitmap5);
                        } catch (OutOfMemoryError e) {
                            System.gc();
                            try {
                                s_bitmap5 = filter5.process(s_bitmap5);
                            } catch (OutOfMemoryError ignored) {
                            }
                        }
                    }
                }
                this.filteredBitmap = s_bitmap5;
                this.mainImageView.setImageBitmap(this.filteredBitmap);
                this.selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                id = R.id.Filter6;
                break;
            case R.id.Filter7:
                this.copyDisplayedImage();
                List<Subfilter> list6 = new ArrayList<Subfilter>();
                // Equal red, green and blue weights of 0.5 give a neutral grey overlay rather than
                // a tint.
                list6.add(new ColorOverlaySubfilter(100, 0.5f, 0.5f, 0.5f));
                Bitmap s_bitmap6 = this.originalBitmap;
                if (s_bitmap6 != null) {
                    Iterator<Subfilter> it1 = list6.iterator();
                    while (it1.hasNext()) {
                        Subfilter filter6 = it1.next();
                        try {
                            s_bitmap6 = filter6.process(s_bitmap6);
                        } catch (OutOfMemoryError e) {
                            System.gc();
                            try {
                                s_bitmap6 = filter6.process(s_bitmap6);
                            } catch (OutOfMemoryError ignored) {
                            }
                        }
                    }
                }
                this.filteredBitmap = s_bitmap6;
                this.mainImageView.setImageBitmap(this.filteredBitmap);
                this.selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                id = R.id.Filter7;
                break;
            case R.id.Filter8:
                this.copyDisplayedImage();
                List<Subfilter> list7 = new ArrayList<Subfilter>();
                list7.add(new ColorOverlaySubfilter(100, 0.1f, 1.0f, 0.8f));
                Bitmap s_bitmap7 = this.originalBitmap;
                if (s_bitmap7 != null) {
                    Iterator<Subfilter> it1 = list7.iterator();
                    while (it1.hasNext()) {
                        Subfilter filter7 = it1.next();
                        try {
                            s_bitmap7 = filter7.process(s_bitmap7);
                        } catch (OutOfMemoryError e) {
                            System.gc();
                            try {
                                s_bitmap7 = filter7.process(s_bitmap7);
                            } catch (OutOfMemoryError ignored) {
                            }
                        }
                    }
                }
                this.filteredBitmap = s_bitmap7;
                this.mainImageView.setImageBitmap(this.filteredBitmap);
                this.selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                id = R.id.Filter8;
                break;
            case R.id.Filter9:
                this.copyDisplayedImage();
                List<Subfilter> list8 = new ArrayList<Subfilter>();
                list8.add(new ColorOverlaySubfilter(100, 0.3f, 0.5f, 0.0f));
                Bitmap s_bitmap8 = this.originalBitmap;
                if (s_bitmap8 != null) {
                    Iterator<Subfilter> it1 = list8.iterator();
                    while (it1.hasNext()) {
                        Subfilter filter8 = it1.next();
                        try {
                            s_bitmap8 = filter8.process(s_bitmap8);
                        } catch (OutOfMemoryError e) {
                            System.gc();
                            try {
                                s_bitmap8 = filter8.process(s_bitmap8);
                            } catch (OutOfMemoryError ignored) {
                            }
                        }
                    }
                }
                this.filteredBitmap = s_bitmap8;
                this.mainImageView.setImageBitmap(this.filteredBitmap);
                this.selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                id = R.id.Filter9;
                break;
            case R.id.Filter10:
                this.copyDisplayedImage();
                List<Subfilter> list9 = new ArrayList<Subfilter>();
                list9.add(new ColorOverlaySubfilter(100, 0.8f, 0.0f, 0.5f));
                Bitmap s_bitmap9 = this.originalBitmap;
                if (s_bitmap9 != null) {
                    Iterator<Subfilter> it1 = list9.iterator();
                    while (it1.hasNext()) {
                        Subfilter filter9 = it1.next();
                        try {
                            s_bitmap9 = filter9.process(s_bitmap9);
                        } catch (OutOfMemoryError e) {
                            System.gc();
                            try {
                                s_bitmap9 = filter9.process(s_bitmap9);
                            } catch (OutOfMemoryError ignored) {
                            }
                        }
                    }
                }
                this.filteredBitmap = s_bitmap9;
                this.mainImageView.setImageBitmap(this.filteredBitmap);
                this.selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                id = R.id.Filter10;
                break;
            case R.id.Filter11:
                this.copyDisplayedImage();
                List<Subfilter> list10 = new ArrayList<Subfilter>();
                list10.add(new ColorOverlaySubfilter(100, 1.0f, 0.5f, 0.0f));
                Bitmap s_bitmap10 = this.originalBitmap;
                if (s_bitmap10 != null) {
                    Iterator<Subfilter> it1 = list10.iterator();
                    while (it1.hasNext()) {
                        Subfilter filter10 = it1.next();
                        try {
                            s_bitmap10 = filter10.process(s_bitmap10);
                        } catch (OutOfMemoryError e) {
                            System.gc();
                            try {
                                s_bitmap10 = filter10.process(s_bitmap10);
                            } catch (OutOfMemoryError ignored) {
                            }
                        }
                    }
                }
                this.filteredBitmap = s_bitmap10;
                this.mainImageView.setImageBitmap(this.filteredBitmap);
                this.selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                id = R.id.Filter11;
                break;
            case R.id.Filter12:
                this.copyDisplayedImage();
                List<Subfilter> list11 = new ArrayList<Subfilter>();
                list11.add(new ColorOverlaySubfilter(100, 0.0f, 0.0f, 1.0f));
                Bitmap s_bitmap11 = this.originalBitmap;
                if (s_bitmap11 != null) {
                    Iterator<Subfilter> it1 = list11.iterator();
                    while (it1.hasNext()) {
                        Subfilter filter11 = it1.next();
                        try {
                            s_bitmap11 = filter11.process(s_bitmap11);
                        } catch (OutOfMemoryError e) {
                            System.gc();
                            try {
                                s_bitmap11 = filter11.process(s_bitmap11);
                            } catch (OutOfMemoryError ignored) {
                            }
                        }
                    }
                }
                this.filteredBitmap = s_bitmap11;
                this.mainImageView.setImageBitmap(this.filteredBitmap);
                this.selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                id = R.id.Filter12;
                break;
            case R.id.Filter13:
                this.copyDisplayedImage();
                List<Subfilter> list12 = new ArrayList<Subfilter>();
                // Same overlay values as Filter11, so these two buttons produce the same image.
                list12.add(new ColorOverlaySubfilter(100, 1.0f, 0.5f, 0.0f));
                Bitmap s_bitmap12 = this.originalBitmap;
                if (s_bitmap12 != null) {
                    Iterator<Subfilter> it1 = list12.iterator();
                    while (it1.hasNext()) {
                        Subfilter filter12 = it1.next();
                        try {
                            s_bitmap12 = filter12.process(s_bitmap12);
                        } catch (OutOfMemoryError e) {
                            System.gc();
                            try {
                                s_bitmap12 = filter12.process(s_bitmap12);
                            } catch (OutOfMemoryError ignored) {
                            }
                        }
                    }
                }
                this.filteredBitmap = s_bitmap12;
                this.mainImageView.setImageBitmap(this.filteredBitmap);
                this.selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                id = R.id.Filter13;
                break;
            case R.id.Filter14:
                this.copyDisplayedImage();
                List<Subfilter> list13 = new ArrayList<Subfilter>();
                list13.add(new ColorOverlaySubfilter(100, 0.3f, 0.0f, 0.8f));
                Bitmap s_bitmap13 = this.originalBitmap;
                if (s_bitmap13 != null) {
                    Iterator<Subfilter> it1 = list13.iterator();
                    while (it1.hasNext()) {
                        Subfilter filter13 = it1.next();
                        try {
                            s_bitmap13 = filter13.process(s_bitmap13);
                        } catch (OutOfMemoryError e) {
                            System.gc();
                            try {
                                s_bitmap13 = filter13.process(s_bitmap13);
                            } catch (OutOfMemoryError ignored) {
                            }
                        }
                    }
                }
                this.filteredBitmap = s_bitmap13;
                this.mainImageView.setImageBitmap(this.filteredBitmap);
                this.selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                id = R.id.Filter14;
                break;
            case R.id.Filter15:
                this.copyDisplayedImage();
                List<Subfilter> list14 = new ArrayList<Subfilter>();
                // The vignette subfilter needs a Context; the application context is passed so the
                // subfilter does not hold this activity. The 200 sets its strength.
                list14.add(new VignetteSubfilter(this.getApplicationContext(), 200));
                Bitmap s_bitmap14 = this.originalBitmap;
                if (s_bitmap14 != null) {
                    Iterator<Subfilter> it1 = list14.iterator();
                    while (it1.hasNext()) {
                        Subfilter filter14 = it1.next();
                        try {
                            s_bitmap14 = filter14.process(s_bitmap14);
                        } catch (OutOfMemoryError e) {
                            System.gc();
                            try {
                                s_bitmap14 = filter14.process(s_bitmap14);
                            } catch (OutOfMemoryError ignored) {
                            }
                        }
                    }
                }
                this.filteredBitmap = s_bitmap14;
                this.mainImageView.setImageBitmap(this.filteredBitmap);
                this.selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                id = R.id.Filter15;
                break;
            case R.id.Filter16:
                this.copyDisplayedImage();
                List<Subfilter> list15 = new ArrayList<Subfilter>();
                // Curve through (0,0), (100,159) and (255,255) on the combined RGB channel lifts
                // mid tones: an input of 100 comes out as 159 while black and white stay fixed.
                // The three nulls leave the separate red, green and blue curves unset.
                list15.add(new ToneCurveSubfilter(new Point[] {
                        new Point(0.0f, 0.0f),
                        new Point(100.0f, 159.0f),
                        new Point(255.0f, 255.0f)
                }, null, null, null));
                Bitmap s_bitmap15 = this.originalBitmap;
                if (s_bitmap15 != null) {
                    Iterator<Subfilter> it1 = list15.iterator();
                    while (it1.hasNext()) {
                        Subfilter filter15 = it1.next();
                        try {
                            s_bitmap15 = filter15.process(s_bitmap15);
                        } catch (OutOfMemoryError e) {
                            System.gc();
                            try {
                                s_bitmap15 = filter15.process(s_bitmap15);
                            } catch (OutOfMemoryError ignored) {
                            }
                        }
                    }
                }
                this.filteredBitmap = s_bitmap15;
                this.mainImageView.setImageBitmap(this.filteredBitmap);
                this.selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                id = R.id.Filter16;
                break;
            case R.id.Filter17:
                this.copyDisplayedImage();
                List<Subfilter> list16 = new ArrayList<Subfilter>();
                list16.add(new ColorOverlaySubfilter(100, 0.8f, 0.0f, 0.0f));
                Bitmap s_bitmap16 = this.originalBitmap;
                if (s_bitmap16 != null) {
                    Iterator<Subfilter> it1 = list16.iterator();
                    while (it1.hasNext()) {
                        Subfilter filter16 = it1.next();
                        try {
                            s_bitmap16 = filter16.process(s_bitmap16);
                        } catch (OutOfMemoryError e) {
                            System.gc();
                            try {
                                s_bitmap16 = filter16.process(s_bitmap16);
                            } catch (OutOfMemoryError ignored) {
                            }
                        }
                    }
                }
                this.filteredBitmap = s_bitmap16;
                this.mainImageView.setImageBitmap(this.filteredBitmap);
                this.selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                id = R.id.Filter17;
                break;
            case R.id.Filter18:
                this.copyDisplayedImage();
                List<Subfilter> list17 = new ArrayList<Subfilter>();
                list17.add(new ColorOverlaySubfilter(100, 0.0f, 0.6f, 0.0f));
                Bitmap s_bitmap17 = this.originalBitmap;
                if (s_bitmap17 != null) {
                    Iterator<Subfilter> it1 = list17.iterator();
                    while (it1.hasNext()) {
                        Subfilter filter17 = it1.next();
                        try {
                            s_bitmap17 = filter17.process(s_bitmap17);
                        } catch (OutOfMemoryError e) {
                            System.gc();
                            try {
                                s_bitmap17 = filter17.process(s_bitmap17);
                            } catch (OutOfMemoryError ignored) {
                            }
                        }
                    }
                }
                this.filteredBitmap = s_bitmap17;
                this.mainImageView.setImageBitmap(this.filteredBitmap);
                this.selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                id = R.id.Filter18;
                break;
            case R.id.Filter19:
                this.copyDisplayedImage();
                List<Subfilter> list18 = new ArrayList<Subfilter>();
                // Same curve shape as Filter16 with a stronger lift, mapping an input of 100 to
                // 200.
                list18.add(new ToneCurveSubfilter(new Point[] {
                        new Point(0.0f, 0.0f),
                        new Point(100.0f, 200.0f),
                        new Point(255.0f, 255.0f)
                }, null, null, null));
                Bitmap s_bitmap18 = this.originalBitmap;
                if (s_bitmap18 != null) {
                    Iterator<Subfilter> it1 = list18.iterator();
                    while (it1.hasNext()) {
                        Subfilter filter18 = it1.next();
                        try {
                            s_bitmap18 = filter18.process(s_bitmap18);
                        } catch (OutOfMemoryError e) {
                            System.gc();
                            try {
                                s_bitmap18 = filter18.process(s_bitmap18);
                            } catch (OutOfMemoryError ignored) {
                            }
                        }
                    }
                }
                this.filteredBitmap = s_bitmap18;
                this.mainImageView.setImageBitmap(this.filteredBitmap);
                this.selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                id = R.id.Filter19;
                break;
            case R.id.Filter20:
                this.copyDisplayedImage();
                List<Subfilter> list19 = new ArrayList<Subfilter>();
                // Saturation factor of 4.3 strongly boosts colour intensity.
                list19.add(new SaturationSubfilter(4.3f));
                Bitmap s_bitmap19 = this.originalBitmap;
                if (s_bitmap19 != null) {
                    Iterator<Subfilter> it1 = list19.iterator();
                    while (it1.hasNext()) {
                        Subfilter filter19 = it1.next();
                        try {
                            s_bitmap19 = filter19.process(s_bitmap19);
                        } catch (OutOfMemoryError e) {
                            System.gc();
                            try {
                                s_bitmap19 = filter19.process(s_bitmap19);
                            } catch (OutOfMemoryError ignored) {
                            }
                        }
                    }
                }
                this.filteredBitmap = s_bitmap19;
                this.mainImageView.setImageBitmap(this.filteredBitmap);
                this.selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                id = R.id.Filter20;
                break;
            // Any other view id leaves the image and the highlight as they are.
            default:
                return;
        }
        // Looks the chosen button up again by the stored id so that the next click can clear its
        // highlight.
        selectedFilterButton = (ImageButton) findViewById(id);
        selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
    }

    // A new request is issued only when both isLoading() and isLoaded() on interstitialAd return false. Otherwise
    // the method returns without requesting.
    public final void loadInterstitialAd() {
        if (interstitialAd.isLoading() || interstitialAd.isLoaded()) {
            return;
        }
        // Precondition: interstitialAd must already exist; onCreate creates it in every branch
        // before calling this.
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    // Returns a copy of source scaled so it fits inside width by height without changing its
    // aspect ratio. Source must be non-null, since its size is read first. When the size already
    // matches exactly, the copy keeps that size.
    public Bitmap scaleBitmapToFit(Bitmap source, int width, int height) {
        int bitmapWidth = source.getWidth();
        int bitmapHeight = source.getHeight();

        if (bitmapHeight != height || bitmapWidth != width) {
            float widthRatio = (float) width / bitmapWidth;
            float heightRatio = (float) height / bitmapHeight;
            // The smaller of the two ratios keeps the whole image inside the box, e.g. 2000x1000
            // into 1080x1950 gives 0.54 and 1.95, so 0.54 is used and the result is 1080x540.
            float ratio = widthRatio < heightRatio ? widthRatio : heightRatio;

            // Casting to int truncates, so a side can land one pixel under the box. Ratios above 1
            // enlarge small images, e.g. 500x500 into 1080x1950 becomes 1080x1080.
            bitmapWidth = (int) (bitmapWidth * ratio);
            bitmapHeight = (int) (bitmapHeight * ratio);
        }

        // The final true turns on bilinear filtering for smoother scaling.
        return Bitmap.createScaledBitmap(source, bitmapWidth, bitmapHeight, true);
    }

    // Click handler for the background buttons: it sets the picture behind the photo and moves the
    // highlight the same way applyFilter does. An unknown id returns without changes.
    public void applyBackground(View view) {
        int id = 0;
        switch (view.getId()) {
            case R.id.bg0:
                // Resource id 0 clears bgImageView, so nothing of its own is drawn behind the
                // photo.
                bgImageView.setImageResource(0);
                selectedBgButton.setBackgroundColor(Color.TRANSPARENT);
                id = R.id.bg0;
                break;
            case R.id.bg1:
                bgImageView.setImageResource(R.drawable.b1);
                selectedBgButton.setBackgroundColor(Color.TRANSPARENT);
                id = R.id.bg1;
                break;
            case R.id.bg2:
                bgImageView.setImageResource(R.drawable.b2);
                selectedBgButton.setBackgroundColor(Color.TRANSPARENT);
                id = R.id.bg2;
                break;
            case R.id.bg3:
                bgImageView.setImageResource(R.drawable.b3);
                selectedBgButton.setBackgroundColor(Color.TRANSPARENT);
                id = R.id.bg3;
                break;
            case R.id.bg4:
                bgImageView.setImageResource(R.drawable.b4);
                selectedBgButton.setBackgroundColor(Color.TRANSPARENT);
                id = R.id.bg4;
                break;
            case R.id.bg5:
                bgImageView.setImageResource(R.drawable.b5);
                selectedBgButton.setBackgroundColor(Color.TRANSPARENT);
                id = R.id.bg5;
                break;
            case R.id.bg6:
                bgImageView.setImageResource(R.drawable.b6);
                selectedBgButton.setBackgroundColor(Color.TRANSPARENT);
                id = R.id.bg6;
                break;
            case R.id.bg7:
                bgImageView.setImageResource(R.drawable.b7);
                selectedBgButton.setBackgroundColor(Color.TRANSPARENT);
                id = R.id.bg7;
                break;
            case R.id.bg8:
                bgImageView.setImageResource(R.drawable.b8);
                selectedBgButton.setBackgroundColor(Color.TRANSPARENT);
                id = R.id.bg8;
                break;
            case R.id.bg9:
                bgImageView.setImageResource(R.drawable.b9);
                selectedBgButton.setBackgroundColor(Color.TRANSPARENT);
                id = R.id.bg9;
                break;
            case R.id.bg10:
                bgImageView.setImageResource(R.drawable.b10);
                selectedBgButton.setBackgroundColor(Color.TRANSPARENT);
                id = R.id.bg10;
                break;
            case R.id.bg11:
                bgImageView.setImageResource(R.drawable.b11);
                selectedBgButton.setBackgroundColor(Color.TRANSPARENT);
                id = R.id.bg11;
                break;
            case R.id.bg12:
                bgImageView.setImageResource(R.drawable.b12);
                selectedBgButton.setBackgroundColor(Color.TRANSPARENT);
                id = R.id.bg12;
                break;
            default:
                return;
        }
        // Remembers the newly highlighted button so the next pick can clear it.
        selectedBgButton = findViewById(id);
        selectedBgButton.setBackgroundResource(R.drawable.transparent_bg);
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen here; it only reveals the confirm box, and any closing is
        // left to the yes and no listeners attached in onCreate.
        dialogBoxLayout.setVisibility(View.VISIBLE);
    }

    @SuppressLint("SetTextI18n")
    public void onClick(View view) {
        // The accent blue marks the open tab and white marks a closed one; color switches to white
        // when the background panel is being closed.
        String color = "#03A9F4";
        String white = "#ffffff";
        int id = view.getId();
        if (id == R.id.bg) {
            try {
                effectsText.setTextColor(Color.parseColor("#ffffff"));
                effectsButton.setImageResource(R.drawable.effect);
                // Opening the background panel always hides the
                // effects panel and resets the effects label and icon to white.
                effectsScrollView.setVisibility(View.INVISIBLE);
                // The toolbar title says Background on every press of this tab, including the
                // press that closes the panel.
                toolbarTitle.setText("Background");
                TextView bt;
                // Toggle: an invisible panel is shown with the highlighted icon, and a visible one
                // is hidden with the plain icon and a white label.
                if (bgScrollView.getVisibility() == View.INVISIBLE) {
                    bgScrollView.setVisibility(View.VISIBLE);
                    bgButton.setImageResource(R.drawable.gallerysub1);
                    bt = bgText;
                } else {
                    bgScrollView.setVisibility(View.INVISIBLE);
                    bgButton.setImageResource(R.drawable.gallerysub);
                    bt = bgText;
                    color = white;
                }
                bt.setTextColor(Color.parseColor(color));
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
        } else if (id == R.id.effects) {
            // Effects tab: the background panel is always closed and its icon and label reset
            // before the effects panel is toggled.
            toolbarTitle.setText("Effects");
            bgScrollView.setVisibility(View.INVISIBLE);
            bgButton.setImageResource(R.drawable.gallerysub);
            bgText.setTextColor(Color.parseColor("#ffffff"));
            // Showing the panel returns at once. If the panel was already visible, or if showing
            // it throws, control falls through to the three lines below, which hide it with white
            // styling.
            if (effectsScrollView.getVisibility() == View.INVISIBLE) {
                try {
                    effectsScrollView.setVisibility(View.VISIBLE);
                    effectsText.setTextColor(Color.parseColor("#03A9F4"));
                    effectsButton.setImageResource(R.drawable.effect_color);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            effectsScrollView.setVisibility(View.INVISIBLE);
            effectsText.setTextColor(Color.parseColor("#ffffff"));
            effectsButton.setImageResource(R.drawable.effect);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds the screen: it binds views, marks Filter1 and bg1 as selected, registers the ad
        // receiver, fits the decoded image into the screen box, styles the toolbar, then
        // configures panels, image view, confirm-box listeners and the interstitial by editor
        // mode.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effects);
        bodyImageView = findViewById(R.id.imageView);
        editorImageView = findViewById(R.id.imageView1);
        rootLayout = findViewById(R.id.rootLayout);
        effectsScrollView = findViewById(R.id.scrollView);
        effectsButton = findViewById(R.id.effects);
        saveButton = findViewById(R.id.save);
        effectsText = findViewById(R.id.effects_text);
        saveText = findViewById(R.id.save_text);
        bgButton = findViewById(R.id.bg);
        bgText = findViewById(R.id.bg_text);
        bgScrollView = findViewById(R.id.scrollView_bg);
        bgImageView = findViewById(R.id.img_bg);
        bgLayout = findViewById(R.id.rel_bg);
        yesButton = findViewById(R.id.yes);
        noButton = findViewById(R.id.no);
        dialogBoxLayout = findViewById(R.id.DialogBoxLayout);
        selectedFilterButton = findViewById(R.id.Filter1);
        // Filter1 and bg1 start highlighted so the first filter or background pick has a previous
        // button to clear.
        selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
        selectedBgButton = findViewById(R.id.bg1);
        selectedBgButton.setBackgroundResource(R.drawable.transparent_bg);
        // Paired with the unregister call in onDestroy; without that pairing the receiver would
        // outlive the activity in LocalBroadcastManager.
        LocalBroadcastManager.getInstance(this).registerReceiver(adLoadedReceiver, new IntentFilter("AdLoadedNotification"));
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        density = displayMetrics.density;
        // 130 dp is removed from the height to leave room for the toolbar and bottom bar; on a
        // density of 3, a 2340-pixel screen becomes 2340 − 390 = 1950.
        screenHeight = (int) (screenHeight - density * 130.0F);
        imagePath = getIntent().getStringExtra("ImagePath");
        // decodeFile reads the full-resolution file, and scaleBitmapToFit then replaces it with a
        // copy sized to the reduced screen box.
        sourceBitmap = BitmapFactory.decodeFile(imagePath);
        sourceBitmap = scaleBitmapToFit(sourceBitmap, screenWidth, screenHeight);
        editorMode = ImageAssets.selectedEditor;
        String str = editorMode;
        // The switch below first compares this hash with each integer case label and then uses
        // equals to confirm the exact mode name, so a hash match alone never selects a branch.
        int hashCode = str.hashCode();
        ImageView imageView = null;
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        // The custom title text uses a font file loaded from assets under the name held in
        // AppConstants.fontFileName.
        Typeface typeface = Typeface.createFromAsset(getAssets(), AppConstants.fontFileName);
        toolbarTitle.setTypeface(typeface);
        // setSupportActionBar(toolbar) installs the toolbar as the action bar. The title is cleared right after, so
        // only the custom toolbarTitle text shows.
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setTitle(null);
        ActionBar ab1 = getSupportActionBar();
        // setDisplayHomeAsUpEnabled(true) and the 25 elevation value are applied to the same action bar object. The
        // elevation call is limited to Lollipop and later.
        ab1.setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ab1.setElevation(25.0F);
        }
        // Each branch sets mainImageView, shows sourceBitmap, attaches yes and no listeners to the
        // confirm box, and creates and starts loading the interstitial with the same ad unit and
        // listener.
        switch (hashCode) {
            case -1876078776:
                if (str.equals("SixPackEditor")) {
                    // The SixPackEditor mode hides the whole background
                    // section and opens with the effects panel selected.
                    bgLayout.setVisibility(View.GONE);
                    toolbarTitle.setText("Effects");
                    effectsScrollView.setVisibility(View.VISIBLE);
                    effectsButton.setImageResource(R.drawable.effect_color);
                    effectsText.setTextColor(Color.parseColor("#03A9F4"));
                    // This mode draws into the editor image view and uses its own yes and no
                    // listeners.
                    imageView = editorImageView;
                    mainImageView = imageView;
                    mainImageView.setImageBitmap(sourceBitmap);
                    yesButton.setOnClickListener(new SixPackYesListener(this));
                    noButton.setOnClickListener(new SixPackNoListener(this));
                    mainImageView.setImageBitmap(sourceBitmap);
                    // Each branch builds its own InterstitialAd with this activity as the context
                    // and an InterstitialAdListener, then starts the first load.
                    interstitialAd = new InterstitialAd(this);
                    interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
                    interstitialAd.setAdListener(new InterstitialAdListener(this));
                    loadInterstitialAd();
                    break;
                }
                // A hash match whose name is not SixPackEditor gets the default yes and no
                // listeners.
                mainImageView = imageView;
                mainImageView.setImageBitmap(sourceBitmap);
                yesButton.setOnClickListener(new DefaultYesListener(this));
                noButton.setOnClickListener(new DefaultNoListener(this));
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
                interstitialAd.setAdListener(new InterstitialAdListener(this));
                loadInterstitialAd();
                break;
            case -265333210:
                if (str.equals("BodyBuilderSuit")) {
                    try {
                        // BodyBuilderSuit mode opens with the background section shown, the
                        // background panel visible and the first backdrop b1 applied, drawing the
                        // photo into the body image view.
                        bgLayout.setVisibility(View.VISIBLE);
                        toolbarTitle.setText("Background");
                        bgScrollView.setVisibility(View.VISIBLE);
                        bgButton.setImageResource(R.drawable.gallerysub1);
                        bgText.setTextColor(Color.parseColor("#03A9F4"));
                        bgImageView.setImageResource(R.drawable.b1);
                        imageView = bodyImageView;
                        mainImageView = imageView;
                        mainImageView.setImageBitmap(sourceBitmap);
                        yesButton.setOnClickListener(new BodyBuilderYesListener(this));
                        noButton.setOnClickListener(new BodyBuilderNoListener(this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (StackOverflowError e) {
                        e.printStackTrace();
                    }
                    mainImageView.setImageBitmap(sourceBitmap);
                    interstitialAd = new InterstitialAd(this);
                    interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
                    interstitialAd.setAdListener(new InterstitialAdListener(this));
                    loadInterstitialAd();
                    break;
                }
                // A hash match whose name is not BodyBuilderSuit gets the default yes and no
                // listeners.
                mainImageView = imageView;
                mainImageView.setImageBitmap(sourceBitmap);
                yesButton.setOnClickListener(new DefaultYesListener(this));
                noButton.setOnClickListener(new DefaultNoListener(this));
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
                interstitialAd.setAdListener(new InterstitialAdListener(this));
                loadInterstitialAd();
                break;
            default:
                // Any other mode name gets the default yes and no listeners.
                mainImageView = imageView;
                mainImageView.setImageBitmap(sourceBitmap);
                yesButton.setOnClickListener(new DefaultYesListener(this));
                noButton.setOnClickListener(new DefaultNoListener(this));
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
                interstitialAd.setAdListener(new InterstitialAdListener(this));
                loadInterstitialAd();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_main, whose items are handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // Stops the ad receiver and then clears every child of main_rel.
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(adLoadedReceiver);
        ((RelativeLayout) findViewById(R.id.main_rel)).removeAllViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow behaves like the back key, revealing the confirm box, and returning
        // true marks the item as handled.
        if (item.getItemId() == android.R.id.home) {
            try {
                onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (item.getItemId() == R.id.share_app) {
            // Shares plain text made of AppConstants.shareText followed by AppConstants.storeUrl
            // through ACTION_SEND, leaving the choice of app to the system.
            String shareBody = AppConstants.shareText + AppConstants.storeUrl;
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(sharingIntent);
        } else if (item.getItemId() == R.id.moreapp) {
            // Opens AppConstants.developerUrl with ACTION_VIEW.
            Intent myAppLinks = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.developerUrl));
            try {
                startActivity(myAppLinks);
            } catch (ActivityNotFoundException e2) {
                // The toast is shown only when no app can open
                // the link.
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        } else if (item.getItemId() == R.id.rate_us) {
            // Opens AppConstants.storeUrl with ACTION_VIEW; as with the developer link, a missing
            // handler leads to a long toast instead of a crash.
            Intent myApp = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.storeUrl));
            try {
                startActivity(myApp);
            } catch (ActivityNotFoundException e2) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }
        // Every item except home falls through to the superclass result.
        return super.onOptionsItemSelected(item);
    }

    // Save button handler: it shows a progress dialog, colours the save tab as active, resets the
    // background label to white and posts a SaveRunnable one second later, giving the dialog and
    // new icon a chance to draw first.
    public void saveImage1(View view) {
        // The dialog is kept in the progressDialog field rather than a local, so other code
        // holding this activity can reach it.
        progressDialog = ProgressDialog.show(Effects_Activity.this, "Please Wait", "Image is saving");
        saveText.setTextColor(Color.parseColor("#03A9F4"));
        bgText.setTextColor(Color.parseColor("#ffffff"));
        saveButton.setImageResource(R.drawable.save_1);
        handler.postDelayed(new SaveRunnable(this), 1000);
    }

    // Rebuilds originalBitmap from sourceBitmap. Putting sourceBitmap back on mainImageView first
    // means the drawable being copied is the unfiltered image, even if a preset was showing.
    public void copyDisplayedImage() {
        mainImageView.setImageBitmap(sourceBitmap);
        Drawable drawable = mainImageView.getDrawable();
        // The new bitmap matches the drawable's intrinsic size and uses ARGB_8888, so it can hold
        // alpha and full colour for the subfilters to work on.
        originalBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(originalBitmap));
    }

    // Called when no interstitial could be shown; nothing to do.
    public final void onAdClosed() {

    }

    // Listens for the AdLoadedNotification local broadcast that onCreate registers it for.
    class AdLoadedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The adLoaded extra is read but not kept, so the only effect of a broadcast is the
            // console line below; extras must be present, since getBoolean is called on them
            // directly.
            intent.getExtras().getBoolean("adLoaded");
            System.out.println("Ad loaded  !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        }
    }
}
