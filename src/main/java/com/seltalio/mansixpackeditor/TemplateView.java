/*
 * A frame layout with one child: a padded text view built in code. setNativeAd copies a native
 * ad's headline into it.
 */
package com.seltalio.mansixpackeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * The native ad view of the main screen: shows the ad's headline.
 */
public class TemplateView extends FrameLayout {

    public TextView headlineView;

    public TemplateView(Context context) {
        this(context, null);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headlineView = new TextView(context);
        // Padding is in raw pixels, so it looks smaller on denser screens.
        headlineView.setPadding(16, 16, 16, 16);
        addView(headlineView);
    }

    public void setNativeAd(UnifiedNativeAd ad) {
        headlineView.setText(ad.getHeadline());
    }
}
