/*
 * Turns the repository's stream of recipe quantity updates into recipes whose products carry the
 * user's currency and any locally stored quantity. Null updates are dropped, and each remaining
 * recipe's products are changed in place before it reaches the collector.
 */
package com.melrivo.darkstore.modules.recipeProducts.businessLogic.usecase.observeQuantityUpdateUseCase

import com.melrivo.darkstore.modules.recipeProducts.businessLogic.usecase.fetchDetailsUseCase.models.RecipeDetailsBusinessModel
import com.melrivo.darkstore.repositories.local.LocalRepositoryInterface
import com.melrivo.darkstore.repositories.preferencesRepository.CredentialsPreferencesRepository
import com.melrivo.darkstore.repositories.recipeDetailsRepository.RecipeDetailsRepositoryInterface

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach

class ObserveQuantityUpdateUseCase(
    private val recipeDetailsRepository: RecipeDetailsRepositoryInterface,
    private val localRepository: LocalRepositoryInterface,
    private val credentialsRepository: CredentialsPreferencesRepository
) {

    suspend operator fun invoke() : Flow<RecipeDetailsBusinessModel> = coroutineScope {
        // Read once per invoke call, so every recipe from this flow gets the currency current at
        // that time.
        val currency = credentialsRepository.getCurrency()
        recipeDetailsRepository.observeQuantityUpdate().filterNotNull().onEach { recipe ->
            // Applies the currency and the locally stored quantity to every product of the recipe
            val quantities = recipe.products.map {
                it.currency = currency
                val quantity = localRepository.fetchProductQuantity(it.id).toInt()
                // Only a positive stored quantity is copied: 3 sets localQuantity to 3 and marks
                // the product as local, while 0 leaves both fields unchanged.
                if (quantity > 0) {
                    it.localQuantity = quantity
                    it.isExistsInLocal = true
                }
                quantity
            }
        }
    }

}
