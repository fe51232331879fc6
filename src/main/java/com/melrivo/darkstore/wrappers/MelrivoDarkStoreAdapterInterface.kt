package com.melrivo.darkstore.wrappers

/** What the dark store asks of its host: close or open the store, and analytics. */
interface MelrivoDarkStoreAdapterInterface {
    fun closeStore(shouldClose: Boolean)
    fun onRequestDarkStoreOpening()
    suspend fun trackEvent(eventName: String, eventParams: Map<String, String>)
}
