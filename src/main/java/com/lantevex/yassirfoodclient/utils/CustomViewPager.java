/*
 * A plain ViewPager subclass that can only be created from a layout, since its one constructor
 * takes attributes.
 */
package com.lantevex.yassirfoodclient.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The image viewer's pager. */
public class CustomViewPager extends ViewPager {
    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
