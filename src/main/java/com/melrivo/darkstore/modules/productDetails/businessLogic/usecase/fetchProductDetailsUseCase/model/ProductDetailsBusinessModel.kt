/*
 * Carries one product's details for the business layer, covering price, stock limits, images,
 * offer data and categories. The currency, local cart state and add-to-cart flag are vars with
 * defaults, so they can change after construction.
 */
package com.melrivo.darkstore.modules.productDetails.businessLogic.usecase.fetchProductDetailsUseCase.model

/**
 * Until assigned, the currency is empty, isExistsInLocal is false, localQuantity is 0 and
 * isAddToCartEnabled is true.
 */
data class ProductDetailsBusinessModel(
    val id: String,
    val price: Double,
    val originalPrice: Double,
    var currency: String = "",
    val quantity: Int,
    val maxQuantity: Int,
    var isExistsInLocal: Boolean = false,
    var localQuantity: Int = 0,
    val image: String,
    val gallery: List<String>,
    val description: String,
    val shortDescription: String,
    val hasOffer: Boolean,
    val offerPercent: Double,
    val name: String,
    val visibility: Int,
    val categories: List<CategoryBusinessModel>,
    var isAddToCartEnabled: Boolean = true,
    val isAgeRestrictedProduct: Boolean,
)
