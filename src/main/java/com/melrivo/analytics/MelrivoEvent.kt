package com.melrivo.analytics

/** Analytics events the Melrivo modules report. */
enum class MelrivoEvent {
    WALLET_BUNDLE_ACTIVATION,
}
