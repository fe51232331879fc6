/*
 * Declares three suspending tracking calls, for a quantity increment, a quantity decrement and a
 * total add, each taking a source, a screen and a product list.
 */
package com.melrivo.darkstore.repositories.trackingRepository.frequentlyPurchasedProducts

import java.util.ArrayList

interface FrequentlyPurchasedProductsTrackingRepository {
    suspend fun trackIncrementQuantityEvent(source: String, screen: String, products: ArrayList<DynamicBestSellingProduct>)
    suspend fun trackDecrementQuantityEvent(source: String, screen: String, products: ArrayList<DynamicBestSellingProduct>)
    suspend fun trackAddTotalProductEvent(source: String, screen: String, products: ArrayList<DynamicBestSellingProduct>)
}
