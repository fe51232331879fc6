/*
 * Each run eases the fraction of the one-second turn that has elapsed, sets the marker to that
 * point between the two angles, and posts itself again about every 16 ms until the eased value
 * reaches 1. The start time must come from SystemClock.uptimeMillis, the same clock read here.
 */
package app.food.client.activities.booking;

import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.Interpolator;

import com.google.android.gms.maps.model.Marker;

/** Turns a marker from its rotation to the driver's bearing in one second, a step a frame. */
public class RotateRunnable implements Runnable {
    public static final long DURATION_MS = 1000;
    private final long start;
    private final Interpolator interpolator;
    private final float toRotation;
    private final float fromRotation;
    private final Marker marker;
    private final Handler handler;

    public RotateRunnable(long start, Interpolator interpolator, float toRotation, float fromRotation, Marker marker, Handler handler) {
        this.start = start;
        this.interpolator = interpolator;
        this.toRotation = toRotation;
        this.fromRotation = fromRotation;
        this.marker = marker;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Capped at 1 so late frames cannot overshoot. Example: 500 ms in with a linear
        // interpolator, t = 0.5, and a turn from 10 to 90 degrees sets 50.
        float t = interpolator.getInterpolation(Math.min(1f, (SystemClock.uptimeMillis() - start) / (float) DURATION_MS));
        marker.setRotation(fromRotation + (toRotation - fromRotation) * t);
        if (t < 1f) {
            handler.postDelayed(this, 16);
        }
    }
}
