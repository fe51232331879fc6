/*
 * Plain data holder for one store product's pricing, availability, media and category fields;
 * offer, units and recommendation flags may be null, and data-class equality compares every
 * constructor field.
 */
package com.melrivo.express_store_details.domain.models

import com.melrivo.express_common.domain.models.UnitModel

data class ProductModel @JvmOverloads constructor(
    val id: String,
    val categories: List<String>,
    val isOrderAgainCategory: Boolean = false,
    val title: String,
    val currentPrice: Float,
    val originalPrice: Float?,
    val visibility: Int,
    val description: String,
    val priceDiscount: Boolean,
    val priceDiscountPercent: Int,
    val image: String,
    val unit: Map<String, UnitModel>?,
    val quantityPerUnit: Int,
    val maxQuantity: Int,
    val availability: Boolean,
    val hasConfiguration: Boolean,
    val gallery: List<ProductGalleryModel>,
    val offer: ProductOfferModel?,
    val isCartRecommendedProduct: Boolean?,
    val isGroceryRecommendedProduct: Boolean?
)
