/*
 * Reports which of the current recipe's products are shown and which are hidden, as one tracking
 * event tagged with the shared recipe id.
 */
package com.melrivo.darkstore.modules.recipeProducts.businessLogic.usecase.trackRecipeDetailsViews

import com.melrivo.darkstore.repositories.recipeDetailsRepository.RecipeDetailsRepositoryInterface
import com.melrivo.darkstore.repositories.sharedRecipesRepository.SharedRecipesRepository
import com.melrivo.darkstore.repositories.trackingRepository.recipeDetails.RecipeDetailsTrackingRepository
import kotlinx.coroutines.coroutineScope

class TrackRecipeDetailsUseCase(
    val recipeDetailsRepository: RecipeDetailsRepositoryInterface,
    val trackingRepository: RecipeDetailsTrackingRepository,
    val sharedCarouselRepository: SharedRecipesRepository
) {
    // Splits the recipe's products into displayed (visibility == 1) and hidden ones and tracks both lists
    suspend operator fun invoke() {
        coroutineScope {
            // Both lists are filled by the predicate below, so they keep the repository's product
            // order. They hold product names, not ids.
            val hidden = mutableListOf<String>()
            val displayed = mutableListOf<String>()

            recipeDetailsRepository.getProducts()?.let {
                // Only the predicate's side effects are used here. Any visibility other than 1
                // counts as hidden.
                it.filter { product ->
                    if (product.visibility == 1) {
                        displayed.add(product.name)
                        true
                    } else {
                        hidden.add(product.name)
                        false
                    }
                }
            }

            // Without a recipe id nothing is tracked. With no products, the event is still sent
            // with two empty lists.
            sharedCarouselRepository.getRecipeId()?.let { recipeId ->
                trackingRepository.trackRecipeDetailsEvent(
                    recipeId = recipeId,
                    displayedProducts = displayed,
                    notDisplayedProducts = hidden
                )
            }
        }
    }
}
