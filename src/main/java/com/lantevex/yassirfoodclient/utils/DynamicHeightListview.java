/*
 * List view that, while drawing, sets its own layout height to the summed height of all rows plus
 * dividers whenever the row count differs from the last one seen.
 */
package com.lantevex.yassirfoodclient.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class DynamicHeightListview extends ListView {
    public ViewGroup.LayoutParams layoutParams;
    public int lastItemCount = 0;

    public DynamicHeightListview(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View item;
        ListAdapter adapter = getAdapter();
        int totalHeight = 0;
        // Only a change in count triggers a remeasure; rows that change height while the count
        // stays the same keep the old total, and a list that starts empty skips this.
        if (getCount() != lastItemCount) {

            lastItemCount = getCount();
            layoutParams = getLayoutParams();
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.AT_MOST);
            for (int i = 0; i < getCount(); i++) {
                item = adapter.getView(i, null, this);
                item.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                totalHeight += item.getMeasuredHeight();
            }

            // Example: three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px;
            // setLayoutParams then asks for a new layout.
            layoutParams.height = totalHeight + (getDividerHeight() * Math.max(0, adapter.getCount() - 1));
            setLayoutParams(layoutParams);
        }
    }

}
