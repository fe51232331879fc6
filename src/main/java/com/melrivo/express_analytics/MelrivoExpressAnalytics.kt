package com.melrivo.express_analytics

import com.melrivo.express_analytics.domain.MelrivoExpressAnalyticsEventConsumer
import com.melrivo.express_analytics.domain.MelrivoExpressAnalyticsEventConsumer.AnalyticsEvent
import com.melrivo.express_analytics.domain.MelrivoExpressAnalyticsEventConsumer.AnalyticsProvider
import com.melrivo.express_common.interactor.MelrivoExpressAnalyticsEvent
import com.melrivo.express_common.interactor.MelrivoExpressAnalyticsInteractor
import com.melrivo.express_common.interactor.MelrivoExpressAnalyticsProvider

/** The analytics module of the express SDK: events go to the host's consumer. */
class MelrivoExpressAnalytics(val consumer: MelrivoExpressAnalyticsEventConsumer) : MelrivoExpressAnalyticsInteractor {

    /** The event under the id its provider knows it by (ALL: every provider that has an id). */
    override fun trackEvent(event: MelrivoExpressAnalyticsInteractor.AnalyticEvent) {
        val ids = linkedMapOf(
            AnalyticsProvider.LEANPLUM to event.event.leanplumId,
            AnalyticsProvider.ADJUST to event.event.adjustId,
            AnalyticsProvider.FACEBOOK to event.event.facebookId,
            AnalyticsProvider.FIREBASE to event.event.firebaseId,
        ).filter { (provider, id) ->
            id.isNotEmpty() && (event.provider == MelrivoExpressAnalyticsProvider.ALL || provider.name == event.provider.name)
        }
        if (ids.isEmpty()) return
        @Suppress("UNCHECKED_CAST")
        val params = event.properties.filterValues { it != null } as Map<String, Any>
        consumer.consumeEvent(LinkedHashMap(ids.mapValues { (_, id) -> AnalyticsEvent(event.event.value, id, params) }))
    }

    override fun trackShopCartValidated(shopId: String, businessId: String, businessName: String, shopName: String) {
        trackEvent(
            MelrivoExpressAnalyticsInteractor.AnalyticEvent(
                MelrivoExpressAnalyticsProvider.ALL, MelrivoExpressAnalyticsEvent.GSE_SC_CartValidation,
                mutableMapOf("shopId" to shopId, "businessId" to businessId, "businessName" to businessName, "shopName" to shopName),
            )
        )
    }

    override fun setupUser(userId: String, userName: String, lastName: String, email: String, phone: String) =
        consumer.setupUser(userId, userName, lastName, email, phone)
}
