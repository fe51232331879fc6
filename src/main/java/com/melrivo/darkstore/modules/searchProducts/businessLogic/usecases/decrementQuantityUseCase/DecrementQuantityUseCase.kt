/*
 * Lowers a product's quantity by one, removing the product when one or fewer remain. invoke reads
 * the current quantity from the local repository, picks the decrement or delete helper, and sends
 * a tracking event when that helper succeeds. Each helper first asks searchProductsRepository to
 * notify the client and applies the change only if that call returns true. The result carries the
 * caller's index unchanged, along with the quantity to show and a success flag.
 */
package com.melrivo.darkstore.modules.searchProducts.businessLogic.usecases.decrementQuantityUseCase

import com.melrivo.darkstore.modules.searchProducts.businessLogic.usecases.decrementQuantityUseCase.model.DecrementProductQuantityResultBusinessModel
import com.melrivo.darkstore.repositories.local.LocalRepositoryInterface
import com.melrivo.darkstore.repositories.searchProductsRepository.SearchProductsRepository
import com.melrivo.darkstore.repositories.trackingRepository.searchProducts.SearchProductsTrackingRepository

class DecrementQuantityUseCase(
    val searchProductsRepository: SearchProductsRepository,
    val localRepository: LocalRepositoryInterface,
    val trackingRepository: SearchProductsTrackingRepository
) {

    suspend operator fun invoke(
        productId: String,
        index: Int
    ): DecrementProductQuantityResultBusinessModel {
        // This value picks the branch: 3 goes to decrement and becomes 2, while 1 or less,
        // including 0, goes to deletion.
        val quantity = localRepository.fetchProductQuantity(productId).toInt()
        // A single remaining item is removed instead of being decremented to zero
        val decrementResult = if (quantity > 1) {
            decrementProductQuantity(productId, index, quantity)
        } else {
            deleteProduct(productId, index)
        }
        // Tracking happens only when the change succeeds, and is skipped when no product details
        // are found.
        if (decrementResult.operationWasSuccessful) {
            searchProductsRepository.getProductDetails(productId)?.let {
                // The parent of each category entry is sent as the tracked category list.
                trackingRepository.trackDecrementQuantityEvent(
                    it.id,
                    it.name,
                    it.category.map { it.parent }
                )
            }
        }
        return decrementResult
    }

    private suspend fun decrementProductQuantity(
        productId: String,
        productPosition: Int,
        quantity: Int
    ): DecrementProductQuantityResultBusinessModel {
        val decrementedQuantity = quantity - 1
        val result = searchProductsRepository.notifyClientUpdateQuantity(
            quantity = decrementedQuantity,
            containerId = productId
        )
        // The stored quantity changes only after the client notification succeeds, so a failed
        // notification leaves it as it was.
        if (result) {
            searchProductsRepository.updateQuantity(decrementedQuantity, productId)
        }
        // On failure the unchanged quantity is reported; for example, a failed notification at
        // quantity 3 returns 3.
        return DecrementProductQuantityResultBusinessModel(
            productPosition = productPosition,
            newQuantity = if (result) decrementedQuantity else quantity,
            operationWasSuccessful = result
        )
    }

    private suspend fun deleteProduct(
        productId: String,
        productPosition: Int
    ): DecrementProductQuantityResultBusinessModel {
        val result = searchProductsRepository.notifyClientDeleteProduct(containerId = productId)
        if (result) {
            searchProductsRepository.deleteProduct(productId)
        }
        // A failed delete re-reads the stored quantity instead of reusing the earlier value.
        return DecrementProductQuantityResultBusinessModel(
            productPosition = productPosition,
            newQuantity = if (result) 0 else localRepository.fetchProductQuantity(productId).toInt(),
            operationWasSuccessful = result
        )
    }
}
