/*
 * Handles Adjust's report that a session was tracked successfully. It logs two Timber debug lines:
 * a fixed notice, then the session success object's string form.
 */
package com.lantevex.yassirfoodclient.analytics;

import com.adjust.sdk.AdjustSessionSuccess;
import com.adjust.sdk.OnSessionTrackingSucceededListener;

import timber.log.Timber;

public final class AnalyticsAdjustEventListener$$ExternalSyntheticLambda3 implements OnSessionTrackingSucceededListener {
    @Override
    public final void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess adjustSessionSuccess) {
        Timber.d("Session success callback called!");
        Timber.d("Session success data: " + adjustSessionSuccess);
    }
}
