/*
 * Declares the recipe data contract: a suspending fetch that returns a result model, and a
 * synchronous lookup of one recipe by id.
 */
package com.melrivo.darkstore.repositories.recipesListRepository

import com.melrivo.darkstore.modules.recipesList.businessLogic.usecase.fetchRecipes.model.RecipeDetailsBusinessModel
import com.melrivo.darkstore.repositories.recipesListRepository.model.RecipesListRepoModel

interface RecipesRepository {
    suspend fun fetchRecipes(query: String?): RecipesListRepoModel
    fun getRecipe(id: String): RecipeDetailsBusinessModel?
}
