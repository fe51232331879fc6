/*
 * Callbacks the host implements so the store can report cart article changes, request store or
 * cart navigation, close the store and send tracking events.
 */
package com.melrivo.darkstore.interactor

interface MelrivoExpressDarkStoreEventCallback {
    suspend fun onAddingArticle(productId: String): ArticleItemInterface
    suspend fun onUpdatingArticleQty(quantity: Int, productId: String): ArticleItemInterface
    suspend fun onDeletingArticle(productId: String): ArticleItemInterface
    fun closeStore(isSuffix: Boolean)
    fun onRequestDarkStoreOpening()
    fun onRequestCartView()
    fun trackEvent(eventName: String, eventParams: Map<String, String>)
}
