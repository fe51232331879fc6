/*
 * Fetches the recipe list for the saved store id from the recipes repository and reports exactly
 * one Result through the caller's callback, turning a successful but empty list into its own error
 * case.
 */
package com.melrivo.darkstore.modules.recipesList.businessLogic.usecase.fetchRecipes

import com.melrivo.darkstore.modules.recipesList.businessLogic.usecase.fetchRecipes.model.RecipeDetailsBusinessModel
import com.melrivo.darkstore.repositories.preferencesRepository.CredentialsPreferencesRepository
import com.melrivo.darkstore.repositories.recipesListRepository.RecipesRepository
import com.melrivo.darkstore.repositories.recipesListRepository.model.RecipesListRepoModel

class FetchRecipesUseCase(
    private val credentialsRepository: CredentialsPreferencesRepository,
    private val recipesRepository: RecipesRepository,
) {

    /**
     * Each repository outcome maps to one of these cases, so Success always holds at least one
     * recipe.
     */
    sealed interface Result {
        data class Success(val data: List<RecipeDetailsBusinessModel>) : Result
        object NetworkError : Result
        object ServerError : Result
        object EmptyDataError : Result
    }

    /**
     * Returns nothing; the callback is called once per call, on the coroutine that called invoke.
     */
    suspend operator fun invoke(notifyLoadRecipesResult: (Result) -> Unit) {
        when (val recipes = recipesRepository.fetchRecipes(credentialsRepository.getStoreId())) {
            is RecipesListRepoModel.Success ->
                when (recipes.data.isEmpty()) {
                    false -> notifyLoadRecipesResult(Result.Success(recipes.data))
                    true -> notifyLoadRecipesResult(Result.EmptyDataError)
                }

            is RecipesListRepoModel.NetworkError -> notifyLoadRecipesResult(Result.NetworkError)
            RecipesListRepoModel.ServerError -> notifyLoadRecipesResult(Result.ServerError)
        }
    }
}
