/*
 * Logs the deferred deep link that Adjust hands over, then returns true, which tells the Adjust
 * SDK to go ahead and open that link.
 */
package com.lantevex.yassirfoodclient.analytics;

import android.net.Uri;

import com.adjust.sdk.OnDeeplinkResponseListener;

import timber.log.Timber;

public final class AnalyticsAdjustEventListener$$ExternalSyntheticLambda4 implements OnDeeplinkResponseListener {
    @Override
    public final boolean launchReceivedDeeplink(Uri uri) {
        Timber.d("Deferred deep link callback called!");
        Timber.d("Deep link URL: " + uri);
        return true;
    }
}
