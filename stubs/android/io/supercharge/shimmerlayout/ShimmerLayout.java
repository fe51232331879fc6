// Stand-in for ShimmerLayout (io.supercharge:shimmerlayout; served, but its attributes clash with
// Facebook Shimmer's in the app's one resource table, which aapt refuses): a plain frame around
// its content, the shimmer running or not.
package io.supercharge.shimmerlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShimmerLayout extends FrameLayout {
    private boolean animating;

    public ShimmerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startShimmerAnimation() {
        animating = true;
    }

    public void stopShimmerAnimation() {
        animating = false;
    }

    public boolean isAnimating() {
        return animating;
    }
}
