/*
 * Text view whose only constructor, the one layout inflation calls, loads the bold font file from
 * the app assets and sets it as the typeface.
 */
package com.lantevex.yassirfoodclient.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class BoldCustomTextView extends AppCompatTextView {

    public BoldCustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/sofia_pro_bold.ttf");
        setTypeface(typeface);
    }
}
