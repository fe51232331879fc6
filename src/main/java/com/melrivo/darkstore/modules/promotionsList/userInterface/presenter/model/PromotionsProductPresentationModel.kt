/*
 * Presentation model for one promotions product, implementing HomeProductDetailsViewItemInterface
 * so it can be passed wherever that interface is expected.
 */
package com.melrivo.darkstore.modules.promotionsList.userInterface.presenter.model

import com.melrivo.darkstore.customeView.homeProductsList.HomeProductDetailsViewItemInterface

/**
 * isExistsInLocal, localQuantity and isFirstInsert are var, so they can be changed in place.
 * Data-class equals and hashCode include them, so changing one changes the instance's equality and
 * hash.
 */
data class PromotionsProductPresentationModel(
    override val id: String,
    override val price: String,
    override val originalPrice: String,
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
    override val offerPercent: String,
    val displayReductionPercentage: Boolean,
    val unit: String?,
    override val name: String,
    override val isAddToCartEnabled: Boolean,
    override val isAgeRestrictedProduct: Boolean,
) : HomeProductDetailsViewItemInterface
