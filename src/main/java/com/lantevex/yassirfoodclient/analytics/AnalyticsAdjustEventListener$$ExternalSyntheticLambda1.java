/*
 * Receives Adjust's callback for an event that was tracked successfully. It writes two Timber
 * debug lines: a fixed notice, then the success object's string form.
 */
package com.lantevex.yassirfoodclient.analytics;

import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.OnEventTrackingSucceededListener;

import timber.log.Timber;

public final class AnalyticsAdjustEventListener$$ExternalSyntheticLambda1 implements OnEventTrackingSucceededListener {
    @Override
    public final void onFinishedEventTrackingSucceeded(AdjustEventSuccess adjustEventSuccess) {
        Timber.d("Event success callback called!");
        Timber.d("Event success data: " + adjustEventSuccess);
    }
}
