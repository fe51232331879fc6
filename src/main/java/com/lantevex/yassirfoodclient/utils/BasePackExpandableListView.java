package com.lantevex.yassirfoodclient.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/** The product configuration's base packs, as tall as all their rows (it sits in a scroll view). */
public class BasePackExpandableListView extends ExpandableListView {
    public BasePackExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
