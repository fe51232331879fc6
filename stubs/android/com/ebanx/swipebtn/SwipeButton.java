// Stand-in for swipe-button (com.ebanx.swipebtn, JCenter only): a button whose swipe through is a
// tap here (no drag gesture); it becomes active and tells its listener.
package com.ebanx.swipebtn;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeButton extends FrameLayout {
    private OnStateChangeListener onStateChangeListener;
    private boolean active;

    public SwipeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            active = true;
            if (onStateChangeListener != null) onStateChangeListener.onStateChange(true);
        });
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        onStateChangeListener = listener;
    }

    public void setSlidingButtonBackground(Drawable drawable) {
        setBackground(drawable);
    }

    public boolean isActive() {
        return active;
    }
}
