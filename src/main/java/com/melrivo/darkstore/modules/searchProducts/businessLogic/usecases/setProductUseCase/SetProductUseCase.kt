/*
 * Handles a product selected from search results: it fetches the product's details, tracks the tap
 * with the query, name and parent of each category when details exist, and then saves the product
 * id.
 */
package com.melrivo.darkstore.modules.searchProducts.businessLogic.usecases.setProductUseCase

import com.melrivo.darkstore.repositories.saveProductRepository.SaveSharedProductRepositoryInterface
import com.melrivo.darkstore.repositories.searchProductsRepository.SearchProductsRepository
import com.melrivo.darkstore.repositories.trackingRepository.searchProducts.SearchProductsTrackingRepository

class SetProductUseCase(
    private val searchProductsRepository: SearchProductsRepository,
    private val saveSharedProductRepository: SaveSharedProductRepositoryInterface,
    private val searchTrackingRepository: SearchProductsTrackingRepository
) {
    suspend operator fun invoke(query: String,productId: String) {
        val product = searchProductsRepository.getProductDetails(productId)
        // A null lookup skips only the tracking step. The id is still saved below.
        product?.let {
            searchTrackingRepository.trackTapProductEvent(query, productId, it.name,
                it.category.map { item -> item.parent }
            )
        }
        saveSharedProductRepository.saveProductId(productId, false)
    }
}
