/*
 * Carries one product's display data for the recommended-products list and implements
 * HomeProductDetailsViewItemInterface, so views built on that interface can render it.
 */
package com.melrivo.darkstore.modules.recommendedProducts.userInterface.presenter.model

import com.melrivo.darkstore.customeView.homeProductsList.HomeProductDetailsViewItemInterface

/**
 * Prices and offerPercent are nullable strings. isExistsInLocal, localQuantity and isFirstInsert
 * are var, so this local cart state can change after the item is built, while every other field
 * stays fixed.
 */
data class ProductDetailsPresenterModel(
    override val id: String,
    override val price: String?,
    override val originalPrice: String?,
    override val currency: String,
    override val isAvailable: Boolean,
    val quantityPerUnit: Int,
    val quantity: Int,
    val maxQuantity: Int,
    override var isExistsInLocal: Boolean,
    override var localQuantity: Int,
    override var isFirstInsert: Boolean,
    override val image: String,
    val gallery: List<String>,
    val description: String?,
    override val hasOffer: Boolean,
    override val offerPercent: String?,
    val displayReductionPercentage: Boolean,
    val unit: String?,
    override val name: String,
    override val isAddToCartEnabled: Boolean,
    override val isAgeRestrictedProduct: Boolean,
) : HomeProductDetailsViewItemInterface
