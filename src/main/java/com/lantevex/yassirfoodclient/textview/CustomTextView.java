/*
 * Text view whose only constructor loads the medium-weight font file from the app assets and
 * applies it, building a new Typeface for each instance.
 */
package com.lantevex.yassirfoodclient.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/sofia_pro_medium.ttf");
        setTypeface(typeface);
    }
}
