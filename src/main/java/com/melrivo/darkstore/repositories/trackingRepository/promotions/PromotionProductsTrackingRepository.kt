/*
 * Declares two suspending calls that track a product quantity going up or down, given its id,
 * title and category names.
 */
package com.melrivo.darkstore.repositories.trackingRepository.promotions

import java.util.ArrayList

interface PromotionProductsTrackingRepository {
    suspend fun trackIncrementQuantityEvent(productId: String, productTitle: String, categories: ArrayList<String>)
    suspend fun trackDecrementQuantityEvent(productId: String, productTitle: String, categories: ArrayList<String>)
}
