// Stand-in for the uCrop library's crop screen: not the real library. It shows no crop UI: it reads
// the input image, writes the whole of it (PNG) to the output Uri and returns that Uri.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri inputUri = getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri outputUri = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Bitmap image = null;
        if (inputUri != null) {
            try (InputStream in = getContentResolver().openInputStream(inputUri)) {
                image = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (image == null || outputUri == null) {
            // An unreadable input gives RESULT_CANCELED here, while uCrop returns its error result
            // code with the error.
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // A file Uri is written through its path, as ContentResolver.openInputStream reads one.
        try (OutputStream out = "file".equals(outputUri.getScheme())
                ? new FileOutputStream(outputUri.getPath())
                : getContentResolver().openOutputStream(outputUri)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, outputUri));
        finish();
    }
}
