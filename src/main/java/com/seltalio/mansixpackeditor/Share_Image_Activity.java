package com.seltalio.mansixpackeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows a saved image (its path in the "ImagePath" extra) with a control that shares it.
 */
public class Share_Image_Activity extends Activity {

    public String imagePath;
    public ImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image);
        imagePath = getIntent().getStringExtra("ImagePath");
        imageView = (ImageView) findViewById(R.id.share_image);
        // decodeFile returns null for a missing or unreadable path, which leaves the view empty.
        imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
    }

    // Sends the PNG file to an app the user picks.
    public void shareImage(View view) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/png");
        // Shares the same path that is shown, as a file: URI with type image/png.
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        startActivity(Intent.createChooser(share, "Share Image"));
    }
}
