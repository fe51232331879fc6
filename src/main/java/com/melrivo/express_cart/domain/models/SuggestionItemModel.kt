/*
 * Describes the products the cart server suggests, in the shape CartRepository fills from its
 * recommendations reply. Each item carries its price, availability, gallery, per-language units
 * and optional offer details. An offer holds a display name in three languages plus a plain name,
 * and a list of its own products. Most offer fields are nullable, so any reader has to handle
 * their absence.
 */
package com.melrivo.express_cart.domain.models

import com.melrivo.express_common.domain.models.UnitModel

/** A product the cart server suggests adding to the cart (its recommendations). */
data class SuggestionItemModel(
    val productId: String,
    val categoryId: String?,
    val categories: List<String>,
    val image: String,
    val name: String,
    val description: String?,
    val price: Float,
    val maxQuantity: Int,
    val hasConfiguration: Boolean?,
    val availability: Boolean,
    val gallery: List<String>?,
    val quantityPerUnit: Int?,
    val offer: String?,
    val offerPercent: Int,
    val unit: Map<String, UnitModel>?,
    val suggestionOfferDetails: SuggestionOfferDetails?,
)

/** The offer of a suggested product (buy nbrItemsPurchased, get nbrItemsOffer). */
data class SuggestionOfferDetails(
    val id: String,
    val displayName: SuggestionOfferName?,
    val offerType: Int?,
    val nbrItemsPurchased: Int?,
    val nbrItemsOffer: Int?,
    val cumulatif: Boolean?,
    val suggestionOfferProductsList: List<SuggestionOfferProduct?>?,
)

/**
 * An offer's name per language; CartRepository fills it from a map keyed en, ar, fr and name, so
 * any entry can be null.
 */
data class SuggestionOfferName(val en: String?, val ar: String?, val fr: String?, val name: String?)

/**
 * One product inside a suggested offer. Every field may be null, including the price and
 * orginalPrice.
 */
data class SuggestionOfferProduct(
    val productId: String?,
    val foodName: String?,
    val description: String?,
    val discountPercent: Int?,
    val image: String?,
    val price: Double?,
    val orginalPrice: Double?,
)
