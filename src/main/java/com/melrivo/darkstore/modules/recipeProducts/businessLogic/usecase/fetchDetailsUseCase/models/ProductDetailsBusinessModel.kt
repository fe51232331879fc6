/*
 * Describes one product in a recipe. Every field except three is fixed at construction. The
 * mutable currency, isExistsInLocal and localQuantity start as empty, false and 0 until
 * FetchDetailsUseCase fills them from preferences and the local repository.
 */
package com.melrivo.darkstore.modules.recipeProducts.businessLogic.usecase.fetchDetailsUseCase.models

data class ProductDetailsBusinessModel(
    val id: String,
    var currency: String = "",
    val price: Double,
    val originalPrice: Double,
    val availability: Boolean,
    val quantityPerUnit: Int,
    val quantity: Int,
    val maxQuantity: Int,
    var isExistsInLocal: Boolean = false,
    var localQuantity: Int = 0,
    val image: String,
    val gallery: List<String>,
    val description: String,
    val hasOffer: Boolean,
    val offerPercent: Double,
    val unit: String?,
    val visibility: Int,
    val name: String,
    val categories: List<ProductCategoryBusinessModel>,
    val isAgeRestrictedProduct: Boolean,
)
