/*
 * Copies a recipe DTO field by field onto the business model, unchanged and without defaults; the
 * repository uses it both for fetched lists and for single-id lookups.
 */
package com.melrivo.darkstore.repositories.recipesListRepository.model

import com.melrivo.darkstore.modules.recipesList.businessLogic.usecase.fetchRecipes.model.RecipeDetailsBusinessModel

fun RecipeDetailsRepositoryDTO.convertToRecipeDetailsBusinessModel() : RecipeDetailsBusinessModel {
    return RecipeDetailsBusinessModel(
        id = id,
        name = name,
        url = url,
        shortDescription = shortDescription,
        image = image,
        actionName = actionName,
        type = type
    )
}
