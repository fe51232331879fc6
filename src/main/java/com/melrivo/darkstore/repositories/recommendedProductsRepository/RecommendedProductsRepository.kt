package com.melrivo.darkstore.repositories.recommendedProductsRepository

import com.melrivo.darkstore.modules.recommendedProducts.businessLogic.usecase.fetchProductsUseCase.model.RecommendedProductDetailsBusinessModel
import com.melrivo.darkstore.repositories.recommendedProductsRepository.model.RecommendedProductsRepoModel

/**
 * The store's recommended products and their place in the cart. A cart change goes to the host
 * first (notifyClient*), and is written to the local cart only once the host took it.
 */
interface RecommendedProductsRepository {
    suspend fun fetchProducts(storeId: String): RecommendedProductsRepoModel

    /** The product as last fetched, or null. */
    fun getProductDetails(id: String): RecommendedProductDetailsBusinessModel?
    suspend fun notifyClientUpdateQuantity(quantity: Int, productId: String): Boolean
    suspend fun updateQuantity(quantity: Int, productId: String)
    suspend fun notifyClientInsertProduct(productId: String): Boolean
    suspend fun insertProduct(productId: String)
}
