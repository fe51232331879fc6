/*
 * Records a tap on a product card, then stores the tapped product id. The tracking event goes out
 * only when both a recipe id and the product details are found. The save runs in every case, after
 * any tracking.
 */
package com.melrivo.darkstore.modules.recipeProducts.businessLogic.usecase.setProductUseCase

import com.melrivo.darkstore.repositories.recipeDetailsRepository.RecipeDetailsRepositoryInterface
import com.melrivo.darkstore.repositories.saveProductRepository.SaveSharedProductRepositoryInterface
import com.melrivo.darkstore.repositories.sharedRecipesRepository.SharedRecipesRepository
import com.melrivo.darkstore.repositories.trackingRepository.recipeDetails.RecipeDetailsTrackingRepository

class SetProductUseCase(
    val saveSharedProductRepository: SaveSharedProductRepositoryInterface,
    val recipeDetailsRepository: RecipeDetailsRepositoryInterface,
    val recipeDetailsTrackingRepository: RecipeDetailsTrackingRepository,
    val sharedCarouselRepository: SharedRecipesRepository
) {
    suspend operator fun invoke(id: String) {
        // A null at either lookup skips tracking without error. Categories are reported as each
        // category's parent.
        sharedCarouselRepository.getRecipeId()?.let { recipeId ->
            recipeDetailsRepository.getProductDetails(id)?.let { product ->
                recipeDetailsTrackingRepository.trackTapProductCardEvent(
                    recipeId = recipeId,
                    productName = product.name,
                    productId = product.id,
                    categories = product.categories.map { it.parent }
                )
            }
        }

        // Runs even when tracking was skipped, so the product id is stored either way. The flag is
        // passed as false.
        saveSharedProductRepository.saveProductId(id, false)
    }
}
