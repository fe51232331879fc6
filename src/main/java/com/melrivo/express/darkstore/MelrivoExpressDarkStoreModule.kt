package com.melrivo.express.darkstore

import com.melrivo.darkstore.MelrivoExpressDarkStore
import com.melrivo.express.darkstore.domain.MelrivoExpressDarkStoreEventCallbackImpl

/**
 * Joins the dark-store module to the express SDK: registers [eventCallback], through which the
 * dark store's cart changes reach the express cart. Whoever opens a dark store sets its shop on
 * eventCallback (shopCart) first.
 */
class MelrivoExpressDarkStoreModule internal constructor(
    val darkStore: MelrivoExpressDarkStore,
    internal val eventCallback: MelrivoExpressDarkStoreEventCallbackImpl,
) {
    init {
        darkStore.eventCallback = eventCallback
    }
}
