/*
 * Analytics for a recommended product added to the cart, both as its own event and as a total
 * add-to-cart event.
 */
package com.melrivo.darkstore.repositories.trackingRepository.recommendedProducts

interface RecommendedProductsTrackingRepository {
    suspend fun trackAddToCartEvent(productId: String, productTitle: String, categories: List<String>)
    suspend fun trackTotalAddToCartEvent(productId: String, productTitle: String, categories: List<String>)
}
