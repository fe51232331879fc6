/*
 * Looks up the current recipe id and store id, asks the recipe details repository for that recipe,
 * and passes one Result to the caller's callback on every path. A missing recipe id, a null
 * repository answer, or a Success whose recipe name is empty all become EmptyDataError. A Success
 * with products is changed in place before delivery: it gets the add-to-cart flag, and each
 * product gets the currency and any quantity held in the local repository.
 */
package com.melrivo.darkstore.modules.recipeProducts.businessLogic.usecase.fetchDetailsUseCase

import com.melrivo.darkstore.modules.recipeProducts.businessLogic.usecase.fetchDetailsUseCase.models.RecipeDetailsBusinessModel
import com.melrivo.darkstore.repositories.local.LocalRepositoryInterface
import com.melrivo.darkstore.repositories.preferencesRepository.CredentialsPreferencesRepository
import com.melrivo.darkstore.repositories.recipeDetailsRepository.RecipeDetailsRepositoryInterface
import com.melrivo.darkstore.repositories.saveSharedStoreDetailsRepository.SaveSharedStoreDetailsRepositoryInterface
import com.melrivo.darkstore.repositories.sharedRecipesRepository.SharedRecipesRepository
import kotlinx.coroutines.coroutineScope

class FetchDetailsUseCase(
    val recipeDetailsRepository: RecipeDetailsRepositoryInterface,
    val credentialsPreferencesRepository: CredentialsPreferencesRepository,
    val localRepository: LocalRepositoryInterface,
    val sharedCarouselRepository: SharedRecipesRepository,
    val sharedStoreDetailsRepository: SaveSharedStoreDetailsRepositoryInterface,
) {
    // Loads the shared recipe's details, fills in currency and local cart quantities, then reports the result
    suspend operator fun invoke(notifyLoadRecipeResult: (Result) -> Unit) {
        coroutineScope {
            val emptyDataError = Result.EmptyDataError
            // With no shared recipe id, the call ends with EmptyDataError before the store id or
            // the repository is read.
            val recipeId = sharedCarouselRepository.getRecipeId()
                ?: return@coroutineScope notifyLoadRecipeResult(emptyDataError)
            val storeId = credentialsPreferencesRepository.getStoreId()
            // A null answer becomes EmptyDataError. Non-null results that are not Success reach
            // the final callback unchanged.
            val result = recipeDetailsRepository.fetchRecipeDetails(storeId, recipeId)
                ?: return@coroutineScope notifyLoadRecipeResult(emptyDataError)

            // A Success with an empty recipe name counts as no data, so its products are never
            // enriched.
            if (result is Result.Success && result.data.name.isEmpty())
                return@coroutineScope notifyLoadRecipeResult(emptyDataError)

            // An empty product list is delivered as it is, and isAddToCartEnabled is not set.
            if (result is Result.Success && result.data.products.isNotEmpty()) {
                val currency = credentialsPreferencesRepository.getCurrency()
                result.data.isAddToCartEnabled = sharedStoreDetailsRepository.isAddToCartEnabled()
                for (productDetailsBusinessModel in result.data.products) {
                    productDetailsBusinessModel.currency = currency
                    // Quantities of zero or less leave the model defaults (localQuantity 0,
                    // isExistsInLocal false); a stored 3 sets localQuantity 3 and isExistsInLocal
                    // true.
                    val quantityFromLocal = localRepository.fetchProductQuantity(productDetailsBusinessModel.id)
                    if (quantityFromLocal > 0) {
                        productDetailsBusinessModel.localQuantity = quantityFromLocal
                        productDetailsBusinessModel.isExistsInLocal = true
                    }
                }
            }

            notifyLoadRecipeResult(result)
        }
    }

    sealed interface Result {
        data class Success(val data: RecipeDetailsBusinessModel) : Result
        object NetworkError : Result
        object EmptyDataError : Result
        object ServerError : Result
    }
}
