package com.lantevex.yassirfoodclient.analytics

import com.melrivo.express_analytics.domain.MelrivoExpressAnalyticsEventConsumer
import timber.log.Timber

/**
 * The app's receiver of the express SDK's analytics events. The analytics services themselves
 * can't be reached from here, so each event is written to the log under its provider's id.
 */
class ExpressAnalyticsEventConsumer : MelrivoExpressAnalyticsEventConsumer {
    var userId: String? = null
        private set

    override fun setupUser(userId: String, firstName: String, lastName: String, email: String, phoneNumber: String) {
        this.userId = userId
    }

    override fun consumeEvent(eventPayload: LinkedHashMap<MelrivoExpressAnalyticsEventConsumer.AnalyticsProvider, MelrivoExpressAnalyticsEventConsumer.AnalyticsEvent>) {
        eventPayload.forEach { (provider, event) ->
            Timber.i("%s %s user=%s %s", provider, event.providerId, userId, event.params)
        }
    }
}
