/*
 * Shows a full-screen splash layout, and two seconds after onCreate the posted DelayedMainLauncher
 * starts MainActivity and finishes the splash so back does not return to it.
 */
package com.seltalio.mansixpackeditor;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class Splash_Activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


        new Handler().postDelayed(new DelayedMainLauncher(this), 2000L);
    }

    /**
     * Empties the root layout when the screen is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //clean the views
        ((RelativeLayout) findViewById(R.id.main_rel)).removeAllViews();
    }
    /**
     * Runnable that onCreate posts with a delay; as an inner class it reaches the outer activity
     * directly as well as through the stored reference.
     */
    class DelayedMainLauncher
            implements Runnable {
        public final Splash_Activity activity;

        public DelayedMainLauncher(Splash_Activity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            Intent intent=new Intent(activity,MainActivity.class);
            startActivity(intent);
            Splash_Activity.this.finish();
        }
    }


}
