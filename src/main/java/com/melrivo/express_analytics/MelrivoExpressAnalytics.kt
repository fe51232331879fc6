/*
 * Turns the express modules' analytics events into per-provider payloads for the host's consumer.
 * trackEvent drops null properties and expands the event's provider: ALL becomes every
 * AnalyticsProvider, any other value the provider with the same name. It then keeps only providers
 * for which the event has a non-empty id. setupUser goes straight to the consumer, and
 * trackShopCartValidated builds the checkout-view event and sends it through trackEvent.
 */
package com.melrivo.express_analytics

import com.melrivo.express_analytics.domain.MelrivoExpressAnalyticsEventConsumer
import com.melrivo.express_analytics.domain.MelrivoExpressAnalyticsEventConsumer.AnalyticsProvider
import com.melrivo.express_common.interactor.MelrivoExpressAnalyticsEvent
import com.melrivo.express_common.interactor.MelrivoExpressAnalyticsInteractor
import com.melrivo.express_common.interactor.MelrivoExpressAnalyticsProvider

/**
 * The analytics module of the express SDK: the express modules' events go to the host's consumer,
 * each under its provider's id (ALL: every provider that has one).
 */
class MelrivoExpressAnalytics(val consumer: MelrivoExpressAnalyticsEventConsumer) : MelrivoExpressAnalyticsInteractor {

    override fun trackEvent(event: MelrivoExpressAnalyticsInteractor.AnalyticEvent) {
        // The !! cannot fail after the filter; for example {a=1, b=null} becomes {a=1}.
        val params = event.properties.filterValues { it != null }.mapValues { it.value!! }
        // Keeps the providers in the order providers() returns them, which is enum order for ALL.
        val payload = LinkedHashMap<AnalyticsProvider, MelrivoExpressAnalyticsEventConsumer.AnalyticsEvent>()
        providers(event.provider).forEach { provider ->
            val id = event.event.idFor(provider)
            // Each payload shares the event value and params; a provider with an empty id, such as
            // an event without a facebookId, is left out.
            if (id.isNotEmpty()) payload[provider] = MelrivoExpressAnalyticsEventConsumer.AnalyticsEvent(event.event.value, id, params)
        }
        // An event with no id for any provider never reaches the consumer.
        if (payload.isNotEmpty()) consumer.consumeEvent(payload)
    }

    override fun setupUser(userId: String, userName: String, lastName: String, email: String, phone: String) =
        consumer.setupUser(userId, userName, lastName, email, phone)

    /** A cart validated on its way to the checkout: the checkout-view event with its store and business. */
    override fun trackShopCartValidated(shopId: String, businessId: String, businessName: String, shopName: String) =
        trackEvent(
            MelrivoExpressAnalyticsInteractor.AnalyticEvent(
                MelrivoExpressAnalyticsProvider.ALL, MelrivoExpressAnalyticsEvent.SCREEN_CHECKOUT_VIEW,
                mutableMapOf(
                    "Melrivo_StoreId" to shopId, "Melrivo_BusinessId" to businessId,
                    "Melrivo_BusinessName" to businessName, "Melrivo_StoreName" to shopName,
                ),
            )
        )

    /**
     * valueOf throws IllegalArgumentException when no AnalyticsProvider has the same name.
     */
    private fun providers(provider: MelrivoExpressAnalyticsProvider): List<AnalyticsProvider> =
        if (provider == MelrivoExpressAnalyticsProvider.ALL) AnalyticsProvider.values().toList()
        else listOf(AnalyticsProvider.valueOf(provider.name))

    /**
     * The when covers all four providers; a new enum value stops this compiling until it is given
     * an id here.
     */
    private fun MelrivoExpressAnalyticsEvent.idFor(provider: AnalyticsProvider): String = when (provider) {
        AnalyticsProvider.LEANPLUM -> leanplumId
        AnalyticsProvider.ADJUST -> adjustId
        AnalyticsProvider.FACEBOOK -> facebookId
        AnalyticsProvider.FIREBASE -> firebaseId
    }
}
