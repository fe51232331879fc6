package com.melrivo.analytics

/** An analytics event a Melrivo module reports to the host app. */
class MelrivoAnalyticsEvent
