// Stand-in for the uCrop library's UCrop entry point: not the real library. Only the constants and
// the result reader the app uses; the crop screen is UCropActivity.
package com.yalantis.ucrop;

import android.content.Intent;
import android.net.Uri;

public class UCrop {

    /** Request code the app waits for when it starts the crop screen. */
    public static final int REQUEST_CROP = 69;

    public static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";

    /** The Uri of the cropped image in a crop result, or null if there is none. */
    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }
}
