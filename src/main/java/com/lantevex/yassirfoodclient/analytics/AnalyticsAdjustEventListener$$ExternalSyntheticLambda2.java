/*
 * Receives Adjust's callback when tracking an event fails. It logs a fixed notice and then the
 * failure object's string form at debug level through Timber.
 */
package com.lantevex.yassirfoodclient.analytics;

import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.OnEventTrackingFailedListener;

import timber.log.Timber;

public final class AnalyticsAdjustEventListener$$ExternalSyntheticLambda2 implements OnEventTrackingFailedListener {
    @Override
    public final void onFinishedEventTrackingFailed(AdjustEventFailure adjustEventFailure) {
        Timber.d("Event failure callback called!");
        Timber.d("Event failure data: " + adjustEventFailure);
    }
}
