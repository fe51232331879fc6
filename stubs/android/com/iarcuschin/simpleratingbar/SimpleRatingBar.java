/*
 * Stand-in for com.iarcuschin.simpleratingbar.SimpleRatingBar (com.iarcuschin:simpleratingbar,
 * served only from jcenter): the home tab only declares fields of this type.
 */
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SimpleRatingBar extends View {
    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
