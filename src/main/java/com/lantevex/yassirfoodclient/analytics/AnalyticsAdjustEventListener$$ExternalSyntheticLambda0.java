/*
 * Logs each Adjust attribution change through Timber at debug level: first a fixed notice, then
 * the attribution object's string form.
 */
package com.lantevex.yassirfoodclient.analytics;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;

import timber.log.Timber;

public final class AnalyticsAdjustEventListener$$ExternalSyntheticLambda0 implements OnAttributionChangedListener {
    @Override
    public final void onAttributionChanged(AdjustAttribution adjustAttribution) {
        Timber.d("Attribution callback called!");
        Timber.d("Attribution: " + adjustAttribution);
    }
}
