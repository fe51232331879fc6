/*
 * Models the products the cart server suggests for a cart, read by Moshi. Keys are the property
 * names unless a @Json name is given, so camelCase fields such as foodNameI18n expect camelCase
 * keys, while OfferDetails and its products read snake_case keys. Only id is required in a
 * suggested item. Its prices arrive as text, but an offer product's prices arrive as numbers.
 * Inside this package the Unit class declared here takes the place of kotlin.Unit.
 */
package com.melrivo.express_cart.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The products the cart server suggests adding to a cart. */
@JsonClass(generateAdapter = true)
data class RecommendationResponse(
    val recommendations: List<RecommendationsItem>,
    val status: Boolean,
)

/** A suggested product; prices come as text. */
@JsonClass(generateAdapter = true)
data class RecommendationsItem(
    val foodNameI18n: FoodNameI18n?,
    val offerPercent: Int?,
    val foodName: String?,
    val image: String?,
    val quantity: Int?,
    val visibility: Int?,
    val maxQuantity: Int?,
    val hasConfiguration: Boolean?,
    val offerDetails: OfferDetails?,
    val description: String?,
    val quantityPerUnit: Int?,
    val availability: Boolean?,
    val foodId: String?,
    val offer: String?,
    val unit: Unit?,
    val galleryFood: List<GalleryFoodItem>?,
    val price: String?,
    val foodDescriptionI18n: FoodDescriptionI18n?,
    val id: String,
    val orginalPrice: String?,
    val foodTime: List<FoodTimeItem?>?,
    val status: Int?,
    val categoryId: String?,
)

/**
 * A product name per language; any language may be missing.
 */
data class FoodNameI18n(val en: String?, val fr: String?, val ar: String?)

/**
 * A product description per language; each may be missing.
 */
data class FoodDescriptionI18n(val en: String?, val fr: String?, val ar: String?)

/** When a product is served (minutes of the day). */
data class FoodTimeItem(@Json(name = "start") val start: Int?, @Json(name = "end") val end: Int?)

/**
 * One gallery picture; a missing image key gives null.
 */
data class GalleryFoodItem(@Json(name = "image") val image: String?)

/** A suggested product's unit: its code and its name per language. */
data class Unit(val code: String?, val en: String?, val fr: String?, val ar: String?)

/** A suggested product's offer (buy purchased, get offered). */
data class OfferDetails(
    @Json(name = "_id") val id: String,
    @Json(name = "display_name") val displayName: Map<String, String>?,
    @Json(name = "offer_type") val offerType: Int?,
    @Json(name = "nbr_items_purchased") val nbrItemsPurchased: Int?,
    @Json(name = "nbr_items_offer") val nbrItemsOffer: Int?,
    @Json(name = "cumulatif") val cumulatif: Boolean?,
    @Json(name = "products") val products: List<OfferProduct?>?,
) {
    // A product the offer can give, with its discount percent; any of its fields may be missing.
    data class OfferProduct(
        @Json(name = "food_id") val productId: String?,
        @Json(name = "food_name") val foodName: String?,
        @Json(name = "description") val description: String?,
        @Json(name = "discount_percent") val discountPercent: Int?,
        @Json(name = "image") val image: String?,
        @Json(name = "price") val price: Double?,
        @Json(name = "orginal_price") val orginalPrice: Double?,
    )
}
