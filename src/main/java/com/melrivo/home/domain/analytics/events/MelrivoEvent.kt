package com.melrivo.home.domain.analytics.events

/** The home module's analytics events. */
enum class MelrivoEvent {
    WALLET_WIDGET_PRESSED,
    WALLET_WIDGET_TOP_UP_PRESSED,
    WALLET_WIDGET_P2P_PRESSED,
}
