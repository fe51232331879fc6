package com.melrivo.express_common.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.melrivo.express_common.interactor.MelrivoExpressAnalyticsEvent
import com.melrivo.express_common.interactor.MelrivoExpressAnalyticsInteractor
import com.melrivo.express_common.interactor.MelrivoExpressAnalyticsProvider

/**
 * Sends [event] to every provider that has an id for it (the event's leanplum, adjust, facebook and
 * firebase ids), each with its own copy of [value].
 */
fun MelrivoExpressAnalyticsInteractor.trackAnalyticEvent(
    event: MelrivoExpressAnalyticsEvent,
    value: Map<String, Any?>? = null,
) {
    val providers = listOf(
        MelrivoExpressAnalyticsProvider.LEANPLUM to event.leanplumId,
        MelrivoExpressAnalyticsProvider.ADJUST to event.adjustId,
        MelrivoExpressAnalyticsProvider.FACEBOOK to event.facebookId,
        MelrivoExpressAnalyticsProvider.FIREBASE to event.firebaseId,
    )
    providers.filter { it.second.isNotEmpty() }.forEach { (provider, _) ->
        trackEvent(
            MelrivoExpressAnalyticsInteractor.AnalyticEvent(
                provider = provider,
                event = event,
                properties = value.orEmpty().toMutableMap(),
            )
        )
    }
}

/** The same event as trackAnalyticEvent on [analytics], for callers that pass the interactor in. */
@JvmName("trackAnalyticEventWith")
fun trackAnalyticEvent(
    analytics: MelrivoExpressAnalyticsInteractor,
    event: MelrivoExpressAnalyticsEvent,
    data: Map<String, Any?>? = null,
) = analytics.trackAnalyticEvent(event, data)

/** Sends a screen's view [event] (with the properties [data] gives) once, when the screen is first shown. */
@Composable
fun trackAnalyticViewEvent(event: MelrivoExpressAnalyticsEvent, data: () -> Map<String, Any?> = { emptyMap() }) {
    val analytics = LocalExpressAnalytics.current
    LaunchedEffect(event) { analytics.trackAnalyticEvent(event, data()) }
}
