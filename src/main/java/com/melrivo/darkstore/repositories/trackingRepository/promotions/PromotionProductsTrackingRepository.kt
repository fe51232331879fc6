package com.melrivo.darkstore.repositories.trackingRepository.promotions

import java.util.ArrayList

/**
 * Only quantity changes are tracked here; no total event is declared.
 */
interface PromotionProductsTrackingRepository {
    suspend fun trackIncrementQuantityEvent(source: String, screen: String, products: ArrayList<DynamicBestSellingProduct>)
    suspend fun trackDecrementQuantityEvent(source: String, screen: String, products: ArrayList<DynamicBestSellingProduct>)
}
