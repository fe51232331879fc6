/*
 * Processes a recipe's product list in one pass. Each product with a distinct name and a stored
 * quantity above one is lowered by one, and every other one is deleted. Both paths ask the
 * repository to notify the client first and change stored data only when that call returns true,
 * so a failed notify leaves local state as it was. The per-product results are returned in list
 * order inside Result.RemoveAll, after a tracking event that runs when a recipe id is available.
 */
package com.melrivo.darkstore.modules.recipeProducts.businessLogic.usecase.decrementQuantityUseCase

import com.melrivo.darkstore.modules.recipeProducts.businessLogic.usecase.decrementQuantityUseCase.model.DecrementProductQuantityResultBusinessModel
import com.melrivo.darkstore.modules.recipeProducts.businessLogic.usecase.fetchDetailsUseCase.models.ProductDetailsBusinessModel
import com.melrivo.darkstore.repositories.local.LocalRepositoryInterface
import com.melrivo.darkstore.repositories.recipeDetailsRepository.RecipeDetailsRepositoryInterface
import com.melrivo.darkstore.repositories.sharedRecipesRepository.SharedRecipesRepository
import com.melrivo.darkstore.repositories.trackingRepository.recipeDetails.RecipeDetailsTrackingRepository

/**
 * Keeps no state between calls, since every working list is built fresh inside removeAllProducts.
 */
class RemoveAllUseCase(
    private val recipeDetailsRepository: RecipeDetailsRepositoryInterface,
    private val localRepository: LocalRepositoryInterface,
    private val trackingRepository: RecipeDetailsTrackingRepository,
    private val sharedCarouselRepository: SharedRecipesRepository
) {
    private suspend fun decrementProductQuantity(
        productId: String,
        index: Int,
        quantity: Int
    ): DecrementProductQuantityResultBusinessModel {
        // Example: a stored 3 gives 2. A failed notify reports 3 with false, and a successful one
        // reports 2 with true.
        val newQuantity = quantity - 1
        val clientNotify = recipeDetailsRepository.notifyClientUpdateQuantity(quantity = newQuantity, productId = productId)
        if (clientNotify){
            // Written only after the notify succeeds, so a refused notify changes nothing locally.
            recipeDetailsRepository.updateQuantity(quantity = newQuantity, productId = productId)
        }

        return if (!clientNotify) {
            // Failure: Retain the current quantity (quantity)
            DecrementProductQuantityResultBusinessModel(index, quantity, false)
        } else {
            // Success: Pass the new quantity (newQuantity)
            DecrementProductQuantityResultBusinessModel(index, newQuantity, true)
        }
    }

    private suspend fun deleteProduct(
        productId: String,
        index: Int
    ): DecrementProductQuantityResultBusinessModel {
        val clientNotify = recipeDetailsRepository.notifyClientDeleteProduct(productId = productId)
        if (clientNotify){
            recipeDetailsRepository.deleteProduct(productId = productId)
        }
        return if (!clientNotify) {
            // Failure reports the stored quantity, which the delete left unchanged.
            DecrementProductQuantityResultBusinessModel(index, localRepository.fetchProductQuantity(productId = productId), false)
        } else {
            // Zero is reported directly rather than reread, because the product was just deleted.
            DecrementProductQuantityResultBusinessModel(index, 0, true)
        }
    }

    /**
     * With a single subclass, a when over Result that matches RemoveAll covers every case.
     */
    sealed class Result {
        data class RemoveAll(
            val result: List<DecrementProductQuantityResultBusinessModel>
        ) : Result()
    }

    private suspend fun removeAllProducts() : Result.RemoveAll {
        // A null product list yields an empty result, but tracking still runs with no names.
        val productDetailsBusinessModels = mutableListOf<ProductDetailsBusinessModel>()
        val decrementProductQuantityResultBusinessModel = mutableListOf<DecrementProductQuantityResultBusinessModel>()
        val productNames = mutableListOf<String>()
        // Keeps only the first product for each name
        recipeDetailsRepository.getProducts()?.forEach { productDetailsBusinessModel ->
            localRepository.fetchProductQuantity(productId = productDetailsBusinessModel.id)
            // A name already seen is skipped. productNames also becomes the tracking
            // payload, so it holds each name once, in first-seen order.
            if (productDetailsBusinessModel.name !in productNames && productNames.add(productDetailsBusinessModel.name)) {
                productDetailsBusinessModels.add(productDetailsBusinessModel)
            }
        }
        // index counts positions in the de-duplicated list, not in getProducts(), so results line
        // up with that list.
        productDetailsBusinessModels.forEachIndexed { index, productDetailsBusinessModel ->
            val productQuantity = localRepository.fetchProductQuantity(productId = productDetailsBusinessModel.id)
            when {
                // Only quantities above one are decremented, and one, zero or any lower value goes
                // to a delete. A product at 2 ends at 1 and stays in the list.
                productQuantity > 1 -> {
                    decrementProductQuantityResultBusinessModel.add(
                        decrementProductQuantity(
                            productId = productDetailsBusinessModel.id,
                            index = index,
                            quantity = productQuantity
                        )
                    )
                }
                else -> {
                    decrementProductQuantityResultBusinessModel.add(
                        deleteProduct(
                            productId = productDetailsBusinessModel.id,
                            index = index
                        )
                    )
                }
            }
        }
        // Runs after all updates and is skipped when there is no recipe id. The names sent include
        // products whose notify failed.
        val recipeId = sharedCarouselRepository.getRecipeId()
        recipeId?.let {
            trackingRepository.trackRemoveAllProductsEvent(
                recipeId = it,
                productsName = productNames
            )
        }
        return Result.RemoveAll(decrementProductQuantityResultBusinessModel)
    }

    /**
     * Lets callers run the use case as useCase(), and each call fetches the product list again.
     */
    suspend operator fun invoke() = removeAllProducts()
}
