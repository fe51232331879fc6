/*
 * A recipe with its products for the business layer; only the add-to-cart flag can be changed
 * after creation.
 */
package com.melrivo.darkstore.modules.recipeProducts.businessLogic.usecase.fetchDetailsUseCase.models

data class RecipeDetailsBusinessModel(
    val id: String,
    val name: String,
    val image: String,
    val description: String?,
    val shortDescription: String?,
    var isAddToCartEnabled: Boolean = true,
    val products: List<ProductDetailsBusinessModel>
)
