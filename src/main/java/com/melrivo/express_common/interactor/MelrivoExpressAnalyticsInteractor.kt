package com.melrivo.express_common.interactor

/** Analytics the host app sends on behalf of the express modules. */
interface MelrivoExpressAnalyticsInteractor {

    /** One event for one analytics provider, with its properties. */
    data class AnalyticEvent(
        val provider: MelrivoExpressAnalyticsProvider,
        val event: MelrivoExpressAnalyticsEvent,
        val properties: MutableMap<String, Any?>,
    )

    fun trackEvent(event: AnalyticEvent)

    fun trackShopCartValidated(shopId: String, businessId: String, businessName: String, shopName: String)

    fun setupUser(userId: String, userName: String, lastName: String, email: String, phone: String)
}
