/*
 * Describes one similar product for the business layer: prices, availability, quantity limits,
 * images, offer, unit, categories and an age-restriction flag.
 */
package com.melrivo.darkstore.modules.similarProducts.businessLogic.usecase.fetchProductDetailsUseCase.model

/**
 * Its var fields can be left out when building and set later; isExistsInLocal starts false,
 * localQuantity zero and isAddToCartEnabled true.
 */
data class SimilarProductsBusinessModel(
    val id: String,
    val price: Double,
    val originalPrice: Double,
    var currency: String = "",
    val isAvailable: Boolean,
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
    val name: String,
    val categories: List<SimilarProductCategoryBusinessModel>,
    var isAddToCartEnabled: Boolean = true,
    val isAgeRestrictedProduct: Boolean,
)
