/*
 * Declares three suspending tracking calls for raising or lowering a quantity and for a total
 * add-to-cart, each given a source, a screen and a product list.
 */
package com.melrivo.darkstore.repositories.trackingRepository.popularProducts

import java.util.ArrayList

interface PopularProductsTrackingRepository {
    suspend fun trackIncrementQuantityEvent(source: String, screen: String, products: ArrayList<DynamicBestSellingProduct>)
    suspend fun trackDecrementQuantityEvent(source: String, screen: String, products: ArrayList<DynamicBestSellingProduct>)
    suspend fun trackTotalAddToCartEvent(source: String, screen: String, products: ArrayList<DynamicBestSellingProduct>)
}
