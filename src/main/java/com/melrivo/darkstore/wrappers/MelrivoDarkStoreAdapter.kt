package com.melrivo.darkstore.wrappers

import com.melrivo.darkstore.MelrivoExpressDarkStore
import com.melrivo.darkstore.interactor.MelrivoExpressDarkStoreEventCallback

/**
 * The dark store's way to its host: everything goes to the callback the host registered on
 * MelrivoExpressDarkStore. Without one, nothing is sent and no cart change is accepted.
 */
class MelrivoDarkStoreAdapter : MelrivoDarkStoreAdapterInterface {
    private val callback: MelrivoExpressDarkStoreEventCallback? get() = MelrivoExpressDarkStore.eventCallback

    override fun closeStore(shouldClose: Boolean) {
        callback?.closeStore(shouldClose)
    }

    override fun onRequestDarkStoreOpening() {
        callback?.onRequestDarkStoreOpening()
    }

    override suspend fun trackEvent(eventName: String, eventParams: Map<String, String>) {
        callback?.trackEvent(eventName, eventParams)
    }

    /** Hands the host's cart a new article (its JSON); true when the cart then holds [quantity] of it. */
    suspend fun onAddingArticle(article: String, productId: String, quantity: Int): Boolean =
        callback?.onAddingArticle(article)?.let { it.productId == productId && it.quantity == quantity } ?: false

    /** True when the host's cart then holds [quantity] of the product. */
    suspend fun onUpdatingArticleQty(quantity: Int, productId: String): Boolean =
        callback?.onUpdatingArticleQty(quantity, productId)?.quantity == quantity
}
