/*
 * Each run moves the marker to the eased fraction of the elapsed time and, until the second is
 * over, posts itself back on the handler for the next frame. The start time must come from
 * SystemClock.uptimeMillis, because elapsed time is measured against that clock.
 */
package app.food.client.helpers;

import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.Interpolator;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/** Slides a marker from one position to another in one second, a step a frame. */
public class MarkerMoveRunnable implements Runnable {
    public static final long DURATION_MS = 1000;
    private final long start;
    private final Interpolator interpolator;
    private final Marker marker;
    private final MarkerAnimator animator;
    private final LatLng from;
    private final LatLng to;
    private final Handler handler;

    public MarkerMoveRunnable(long start, Interpolator interpolator, Marker marker, MarkerAnimator animator,
                              LatLng from, LatLng to, Handler handler) {
        this.start = start;
        this.interpolator = interpolator;
        this.marker = marker;
        this.animator = animator;
        this.from = from;
        this.to = to;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Example: 250 ms after start gives t = 0.25, and the cap at 1 makes the last frame use
        // the end of the interpolator.
        float t = Math.min(1f, (SystemClock.uptimeMillis() - start) / (float) DURATION_MS);
        marker.setPosition(animator.interpolate(interpolator.getInterpolation(t), from, to));
        if (t < 1f) {
            // 16 ms is about 60 frames a second.
            handler.postDelayed(this, 16);
        }
    }
}
