package com.melrivo.express_common.ui.common

import com.melrivo.express_common.interactor.MelrivoExpressAnalyticsEvent
import com.melrivo.express_common.interactor.MelrivoExpressAnalyticsInteractor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Sends an event of the order-for-someone-else screens with the user's id (read off the caller) added to [data]. */
fun CoroutineScope.trackAnalyticEventForSomeoneElse(
    userId: suspend () -> String?,
    event: MelrivoExpressAnalyticsEvent,
    analytics: MelrivoExpressAnalyticsInteractor,
    data: HashMap<String, Any>,
) {
    launch {
        val properties = HashMap<String, Any?>(data)
        properties["user_id"] = runCatching { userId() }.getOrNull()
        analytics.trackAnalyticEvent(event, properties)
    }
}
