/*
 * Holds one product's display values, with prices already formatted as text by the mapper in this
 * package; only the three var fields can change after the object is built.
 */
package com.melrivo.darkstore.modules.recipeProducts.userInterface.presenter.model

/**
 * isExistsInLocal, localQuantity and isFirstInsert are var so callers can update local cart state
 * in place without copying the whole model.
 */
data class ProductDetailsPresenterModel(
    val id: String,
    val currency: String,
    val price: String,
    val originalPrice: String,
    val availability: Boolean,
    val quantityPerUnit: Int,
    val quantity: Int,
    val maxQuantity: Int,
    var isExistsInLocal: Boolean,
    var localQuantity: Int,
    var isFirstInsert: Boolean,
    val image: String,
    val gallery: List<String>,
    val description: String,
    val hasOffer: Boolean,
    val offerPercent: String,
    val unit: String?,
    val visibility: Int,
    val name: String,
    val categories: List<ProductCategoryPresenterModel>,
    val isAgeRestrictedProduct: Boolean
)
