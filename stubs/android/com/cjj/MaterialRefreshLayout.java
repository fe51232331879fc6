// Stand-in for MaterialRefreshLayout (com.cjj.materialrefeshlayout, not served by Maven Central):
// a plain container whose pull-down gesture calls the refresh listener. A pull starts when the content
// is at its top and ends past the trigger distance; finishRefresh() ends the refresh. No header art.
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Pulls only set flags and call the listener: the content never moves and no progress header is
 * drawn, unlike the library, which drags a header down while the user pulls.
 */
public class MaterialRefreshLayout extends FrameLayout {
    private MaterialRefreshListener listener;
    private float downY;
    private boolean pulling, refreshing;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Only clears the flag that blocks the next pull; the library also hides its spinning header
     * here.
     */
    public void finishRefresh() {
        refreshing = false;
    }

    private float triggerDistance() {
        return 70 * getResources().getDisplayMetrics().density;
    }

    private boolean contentAtTop() {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        return content == null || !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulling = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing
                && event.getY() - downY > 0 && contentAtTop()) {
            pulling = true;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!refreshing && event.getY() - downY >= triggerDistance() && contentAtTop()) {
                    refreshing = true;
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                }
                pulling = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                return true;
            default:
                return true;
        }
    }
}
