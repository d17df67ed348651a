package com.seltalio.mansixpackeditor.mycreation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seltalio.mansixpackeditor.R;
import com.seltalio.mansixpackeditor.Share_Image_Activity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists the images Effects_Activity saved (the PNGs in the app_name folder on external storage),
 * newest first. Tapping one opens it in Share_Image_Activity. With none saved the list is empty.
 */
public class CreationActivity extends Activity implements View.OnClickListener {

    public LinearLayout creationList;
    public List<File> creations = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation);
        creationList = (LinearLayout) findViewById(R.id.creation_list);
        // The folder takes its name from the app_name string resource.
        File folder = new File(Environment.getExternalStorageDirectory().toString() + File.separator + getResources().getString(R.string.app_name));
        // listFiles gives null for a missing folder, which leaves the list empty.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                // The test is case-sensitive, so ".PNG" files are left out. Only files directly in
                // the folder are looked at.
                if (file.getName().endsWith(".png")) {
                    creations.add(file);
                }
            }
        }
        Collections.sort(creations, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // The arguments are swapped to put the newest first. Equal times keep their
                // listing order, since Collections.sort is stable.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        // Each image is decoded at a quarter of its size; its tag is its path.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Each side is a quarter: a 1000x1500 PNG decodes as 250x375, a sixteenth of the pixels.
        options.inSampleSize = 4;
        for (File file : creations) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            imageView.setAdjustViewBounds(true);
            imageView.setPadding(8, 8, 8, 8);
            // A file that fails to decode gives null, which leaves an empty row that can still be
            // tapped.
            imageView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath(), options));
            imageView.setTag(file.getAbsolutePath());
            imageView.setOnClickListener(this);
            creationList.addView(imageView);
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this, Share_Image_Activity.class);
        // The tag set above is the file's absolute path.
        intent.putExtra("ImagePath", (String) view.getTag());
        startActivity(intent);
    }
}
