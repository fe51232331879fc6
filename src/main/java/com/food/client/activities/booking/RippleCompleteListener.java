/*
 * Retries loading the restaurant menu once the retry view's ripple has ended. It overrides
 * onComplete itself, so the interface's default onRippleComplete is not reached.
 */
package com.food.client.activities.booking;

import com.lantevex.yassirfoodclient.RippleView;
import com.lantevex.yassirfoodclient.activities.bookingactivities.RestuarantDetailsListScreen;

/** "Tap to retry" of the no-internet view: loads the menu again. */
public class RippleCompleteListener implements RippleView.OnRippleCompleteListener {
    private final RestuarantDetailsListScreen activity;

    public RippleCompleteListener(RestuarantDetailsListScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(RippleView rippleView) {
        activity.checkConnectionAndLoad();
    }
}
