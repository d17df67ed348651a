/*
 * A text view that loads a font from the app assets by the name in AppConstants.fontFileName and
 * sets it as its typeface; each of the three constructors hands its attribute set to
 * applyCustomTypeface, so only views built with attributes get the asset font.
 */
package com.seltalio.mansixpackeditor;

import androidx.appcompat.widget.AppCompatTextView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import app.editor.AppConstants;

public class App_Meta_Font extends AppCompatTextView {
    /**
     * These attributes are passed to obtainStyledAttributes; their order here fixes each one's
     * index in the resulting TypedArray.
     */
    public static final int[] TEXT_ATTRS = new int[]{android.R.attr.textSize, android.R.attr.text, android.R.attr.textColor};

    public App_Meta_Font(Context context) {
        // With no attribute set, applyCustomTypeface(null) leaves the default typeface in place.
        super(context, null, android.R.attr.textViewStyle);
        applyCustomTypeface(null);
    }

    public App_Meta_Font(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, android.R.attr.textViewStyle);
        applyCustomTypeface(attributeSet);
    }

    public App_Meta_Font(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        applyCustomTypeface(attributeSet);
    }

    // The typeface is only applied when the view is inflated from XML.
    public final void applyCustomTypeface(AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, TEXT_ATTRS);
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), AppConstants.fontFileName));
            // The TypedArray must be recycled after use so its storage can be reused.
            obtainStyledAttributes.recycle();
        }
    }
}
