/*
 * Fetches recipes from the carousel API, caches the raw DTO list and returns it mapped to business
 * models inside a Success result. Failures are folded into NetworkError or ServerError cases.
 * getRecipe reads that cache, so it relies on an earlier successful fetch.
 */
package com.melrivo.darkstore.repositories.recipesListRepository

import com.google.gson.JsonSyntaxException
import com.melrivo.darkstore.modules.recipesList.businessLogic.usecase.fetchRecipes.model.RecipeDetailsBusinessModel
import com.melrivo.darkstore.repositories.recipesListRepository.model.RecipeDetailsRepositoryDTO
import com.melrivo.darkstore.repositories.recipesListRepository.model.RecipesListRepoModel
import com.melrivo.darkstore.repositories.recipesListRepository.model.convertToRecipeDetailsBusinessModel
import com.melrivo.darkstore.repositories.recipesListRepository.remoteDataSource.CarouselListApi
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import retrofit2.HttpException

class RecipesRepositoryImpl(
    private val carouselListApi: CarouselListApi
) : RecipesRepository {

    /**
     * Holds the list from the last successful fetch. The assignment runs only after the API call
     * returns, so a failed fetch leaves the previous list in place.
     */
    private lateinit var recipes: List<RecipeDetailsRepositoryDTO>

    override suspend fun fetchRecipes(query: String?): RecipesListRepoModel {
        return try {
            val response = carouselListApi.fetchRecipes(query)
            recipes = response.recipes
            RecipesListRepoModel.Success(data = response.recipes.map {
                it.convertToRecipeDetailsBusinessModel()
            })
        } catch (exception: Exception) {
            // Order matters here. TimeoutCancellationException is itself a CancellationException,
            // so it is matched first and reported as NetworkError. Any other cancellation is
            // rethrown so that coroutine cancellation still propagates.
            when (exception) {
                is TimeoutCancellationException, is SocketTimeoutException, is IOException -> RecipesListRepoModel.NetworkError
                is CancellationException -> throw exception
                is HttpException, is JsonSyntaxException -> RecipesListRepoModel.ServerError
                else -> RecipesListRepoModel.ServerError
            }
        }
    }

    override fun getRecipe(id: String): RecipeDetailsBusinessModel? {
        // Reading the lateinit field before any successful fetch throws. An id that is not in the
        // cached list yields null.
        val recipeDetails = recipes.firstOrNull { it.id == id }
        return recipeDetails?.convertToRecipeDetailsBusinessModel()
    }
}
