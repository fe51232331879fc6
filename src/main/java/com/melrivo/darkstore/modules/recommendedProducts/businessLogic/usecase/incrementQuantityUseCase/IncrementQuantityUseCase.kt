/*
 * Adds one unit of a recommended product to the cart on the IO dispatcher and reports the outcome.
 * Product details come from the recommended products repository, and the cart quantity comes from
 * the local repository. A store setting decides whether adding is allowed at all. Each change is
 * first sent through a client notification call, and only on success is it stored and tracked.
 * Every result echoes the caller's index with a success flag, the resulting quantity and the
 * product's maximum quantity.
 */
package com.melrivo.darkstore.modules.recommendedProducts.businessLogic.usecase.incrementQuantityUseCase

import com.melrivo.darkstore.modules.recommendedProducts.businessLogic.usecase.fetchProductsUseCase.model.RecommendedProductDetailsBusinessModel
import com.melrivo.darkstore.modules.recommendedProducts.businessLogic.usecase.incrementQuantityUseCase.model.IncrementProductQuantityResultBusinessModel
import com.melrivo.darkstore.repositories.local.LocalRepositoryInterface
import com.melrivo.darkstore.repositories.recommendedProductsRepository.RecommendedProductsRepository
import com.melrivo.darkstore.repositories.saveSharedStoreDetailsRepository.SaveSharedStoreDetailsRepositoryInterface
import com.melrivo.darkstore.repositories.trackingRepository.recommendedProducts.RecommendedProductsTrackingRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class IncrementQuantityUseCase(
    private val repository: RecommendedProductsRepository,
    private val localRepository: LocalRepositoryInterface,
    private val trackingRepository: RecommendedProductsTrackingRepository,
    private val sharedStoreDetailsRepository: SaveSharedStoreDetailsRepositoryInterface
) {
    /**
     * An unknown product id yields a failure with quantity and maximum both zero, before the store
     * setting is read.
     */
    suspend operator fun invoke(productId: String, index: Int): IncrementProductQuantityResultBusinessModel =
        withContext(Dispatchers.IO) {
            val productDetails = repository.getProductDetails(productId)
                ?: return@withContext IncrementProductQuantityResultBusinessModel(false, index, 0, 0)
            if (sharedStoreDetailsRepository.isAddToCartEnabled()) {
                val quantity = localRepository.fetchProductQuantity(productId)
                // A product not yet in the cart is inserted, otherwise its quantity is raised by one
                if (quantity == 0) {
                    insertProduct(productId, index)
                } else {
                    incrementProductQuantity(productId, index, quantity)
                }
            } else {
                // With adding disabled nothing changes, and the stored quantity is reported back
                // with success false.
                val quantity = localRepository.fetchProductQuantity(productId)
                IncrementProductQuantityResultBusinessModel(false, index, quantity, productDetails.maxQuantity, false)
            }
        }

    /**
     * Reads the details again to get the cap. A quantity at or above it is returned unchanged, so
     * with maximum 5 a quantity of 5 reports 5 of 5 and makes no call.
     */
    private suspend fun incrementProductQuantity(
        productId: String,
        index: Int,
        quantity: Int
    ): IncrementProductQuantityResultBusinessModel {
        val productDetails = repository.getProductDetails(productId)
            ?: return IncrementProductQuantityResultBusinessModel(false, index, 0, 0)
        val maxQuantity = productDetails.maxQuantity
        if (quantity >= maxQuantity) {
            return IncrementProductQuantityResultBusinessModel(false, index, maxQuantity, maxQuantity)
        }
        val newQuantity = quantity + 1
        // The client is notified before storage is updated. A failed notification leaves the
        // stored quantity alone and returns the old value, so 3 stays 3 instead of becoming 4.
        val success = repository.notifyClientUpdateQuantity(newQuantity, productId)
        if (success) {
            repository.updateQuantity(newQuantity, productId)
            trackAddToCartEvent(productDetails)
            trackTotalAddToCartEvent(productDetails)
        }
        return IncrementProductQuantityResultBusinessModel(
            success,
            index,
            if (success) newQuantity else quantity,
            productDetails.maxQuantity
        )
    }

    /**
     * Called only when the stored quantity is 0, so success reports a quantity of 1 and failure
     * keeps 0.
     */
    private suspend fun insertProduct(productId: String, index: Int): IncrementProductQuantityResultBusinessModel {
        val productDetails = repository.getProductDetails(productId)
            ?: return IncrementProductQuantityResultBusinessModel(false, index, 0, 0)
        val success = repository.notifyClientInsertProduct(productId)
        if (success) {
            repository.insertProduct(productId)
            trackAddToCartEvent(productDetails)
            trackTotalAddToCartEvent(productDetails)
        }
        return IncrementProductQuantityResultBusinessModel(
            success,
            index,
            if (success) 1 else 0,
            productDetails.maxQuantity
        )
    }

    suspend fun trackAddToCartEvent(productDetails: RecommendedProductDetailsBusinessModel) {
        trackingRepository.trackAddToCartEvent(
            productDetails.id,
            productDetails.name,
            productDetails.categories.map { it.parent }
        )
    }

    /**
     * Sent together with trackAddToCartEvent after every successful insert or increment, with the
     * same id, name and category parents.
     */
    suspend fun trackTotalAddToCartEvent(productDetails: RecommendedProductDetailsBusinessModel) {
        trackingRepository.trackTotalAddToCartEvent(
            productDetails.id,
            productDetails.name,
            productDetails.categories.map { it.parent }
        )
    }
}
