/*
 * Bundles a recipe's display data with its mapped products, and precomputes whether each rich-text
 * description should be treated as empty.
 */
package com.melrivo.darkstore.modules.recipeProducts.userInterface.presenter.model

import android.text.Spanned

data class RecipeDetailsPresenterModel(
    val id: String,
    val name: String,
    val image: String,
    val description: Spanned?,
    val shortDescription: Spanned?,
    val areProductsNotAvailable: Boolean,
    val isAddToCartEnabled: Boolean,
    val products: List<ProductDetailsPresenterModel>,
) {
    /**
     * Evaluated once at construction, so a null and a zero-length Spanned both give true.
     */
    val isShortDescriptionEmpty: Boolean = shortDescription == null || shortDescription.isEmpty()
    val isDescriptionEmpty: Boolean = description == null || description.isEmpty()
}
