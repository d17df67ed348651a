package app.editor;

import android.graphics.Bitmap;

/**
 * State that MainActivity hands to the editor screens.
 */
public class ImageAssets {
    // The cropped photo the editors start from.
    public static Bitmap sharedBitmap;

    // The editor chosen on the main screen: "SixPackEditor" or "BodyBuilderSuit".
    public static String selectedEditor;
}
