package app.editor;

import android.view.View;

import com.seltalio.mansixpackeditor.Erase_Background_Activity;

/**
 * Ad callback. When d is called, the activity's ad view is made visible; error codes are ignored.
 */
public class VisibilityCallback extends b.c.b.a.a.b_2 {
    public final Erase_Background_Activity activity;

    public VisibilityCallback(Erase_Background_Activity act) {
        activity = act;
    }

    @Override
    public void a(int errorCode) {
    }

    @Override
    public void d() {
        // Делаем рекламный блок видимым
        Erase_Background_Activity.getAdView(activity).setVisibility(View.VISIBLE);
    }
}
