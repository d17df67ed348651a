package app.editor;

import android.view.View;

import com.seltalio.mansixpackeditor.MainActivity;

/**
 * Once a native ad loads it is shown in the template view and the banner is hidden.
 */
public class NativeAdLoadedListener implements b.c.b.a.a.b.j.a_2 {

    public final MainActivity activity;

    public NativeAdLoadedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b.c.b.a.a.b.j nativeAd) {
        this.activity.templateView.setNativeAd(nativeAd);
        this.activity.templateView.setVisibility(View.VISIBLE);
        // GONE releases the banner's layout space so the template can take it.
        this.activity.bannerView.setVisibility(View.GONE);
    }
}
