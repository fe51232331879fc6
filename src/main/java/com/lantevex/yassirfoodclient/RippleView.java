/*
 * After each click, a translucent white circle grows from the view's centre to half its diagonal
 * over 200 ms, then is cleared and the listener's onComplete is called. performClick starts the
 * animator, and its update listener stores the radius and invalidates. draw paints the circle over
 * the children while the radius is above zero. A click during a running ripple still reaches the
 * click listener but starts no new ripple.
 */
package com.lantevex.yassirfoodclient;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A layout that answers a click with a ripple spreading from its centre and tells its listener
 * once the ripple has ended.
 */
public class RippleView extends RelativeLayout {
    /** Told the ripple has ended; screens name it onComplete or onRippleComplete, the first handing on to the second. */
    public interface OnRippleCompleteListener {
        default void onComplete(RippleView rippleView) {
            onRippleComplete(rippleView);
        }

        default void onRippleComplete(RippleView rippleView) {
        }
    }

    private static final int RIPPLE_DURATION = 200;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRippleCompleteListener onCompletionListener;
    private float rippleRadius;
    private ValueAnimator animator;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip their own draw by default; this flag lets the overridden draw paint the
        // circle.
        setWillNotDraw(false);
        setClickable(true);
        paint.setColor(0x33FFFFFF);
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        this.onCompletionListener = listener;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (animator != null && animator.isRunning()) {
            return handled;
        }
        // Example: a 300×400 view gives a hypot of 500, so the circle grows to radius 250 and just
        // reaches the corners.
        float maxRadius = (float) Math.hypot(getWidth(), getHeight()) / 2f;
        animator = ValueAnimator.ofFloat(0f, maxRadius);
        animator.setDuration(RIPPLE_DURATION);
        animator.addUpdateListener(a -> {
            rippleRadius = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Resetting the radius hides the circle; the listener is told only after the
                // ripple ends, so its work starts about 200 ms after the tap.
                rippleRadius = 0f;
                invalidate();
                if (onCompletionListener != null) {
                    onCompletionListener.onComplete(RippleView.this);
                }
            }
        });
        animator.start();
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (rippleRadius > 0f) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, rippleRadius, paint);
        }
    }
}
