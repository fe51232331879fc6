package com.melrivo.darkstore.modules.searchProducts.userInterface.presenter.models

/**
 *  Search product presenter Model
 *
 * @property price price of the product
 * @property originalPrice price of the product before discount
 * @property currency currency of the product
 * @property isAvailable boolean to check if the product is available
 * @property quantityPerUnit quantity per unit
 * @property quantity quantity of the product
 * @property image image of the product
 * @property maxQuantity max quantity of the product
 *
 */
data class SearchProductDetailsPresenterModel(
    val id: String,
    val price: String?,
    val originalPrice: String?,
    val currency: String,
    val isAvailable: Boolean,
    val quantityPerUnit: Int,
    val quantity: Int,
    val maxQuantity: Int,
    var isExistsInLocal: Boolean,
    var localQuantity: Int,
    var isFirstInsert: Boolean,
    val image: String,
    val gallery: List<String>,
    val description: String?,
    val hasOffer: Boolean,
    val offerPercent: String?,
    val displayReductionPercentage:Boolean,
    val unit: String?,
    val name: String,
    val isAgeRestrictedProduct: Boolean
)
