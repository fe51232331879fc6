/*
 * Sets the contract for receiving analytics events. One logical event is sent as a map from each
 * provider to that provider's own event. A separate call registers the user's identity and contact
 * details.
 */
package com.melrivo.express_analytics.domain

import java.math.BigDecimal
import java.util.Currency

public interface MelrivoExpressAnalyticsEventConsumer {

    /**
     * Unlike MelrivoExpressAnalyticsProvider, this enum has no ALL entry.
     */
    public enum class AnalyticsProvider {
        LEANPLUM, ADJUST, FIREBASE, FACEBOOK
    }

    public data class AnalyticsEvent(
        val originalId: String,
        val providerId: String,
        val params: Map<String, Any>?,
        val valueToSum: Double? = null,
        val purchaseAmount: BigDecimal? = null,
        val currency: Currency? = null,
    )

    public fun setupUser(
        userId: String,
        firstName: String,
        lastName: String,
        email: String,
        phoneNumber: String
    )

    /**
     * The LinkedHashMap type keeps the providers in the order they were inserted.
     */
    public fun consumeEvent(eventPayload: LinkedHashMap<AnalyticsProvider, AnalyticsEvent>)
}
