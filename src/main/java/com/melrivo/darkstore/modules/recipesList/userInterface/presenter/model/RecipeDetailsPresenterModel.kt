/*
 * Presentation copy of a recipe, with the same fields and nullability as the business model.
 */
package com.melrivo.darkstore.modules.recipesList.userInterface.presenter.model

data class RecipeDetailsPresenterModel(
    val id: String,
    val actionName: String,
    val name: String?,
    val shortDescription: String?,
    val image: String,
    val type: String,
    val url: String,
)
