package com.melrivo.express_cart.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A cart line as the cart server takes it (a new line, or a line's new details): the product, its
 * note, quantity, chosen options and offer. cartItemId is the line's id on the server, null for a
 * new line.
 */
@JsonClass(generateAdapter = true)
data class CartItemDetailsRequest(
    @Json(name = "_id") val cartItemId: String?,
    @Json(name = "food_id") val productId: String,
    @Json(name = "instruction") val note: String,
    @Json(name = "quantity") val quantity: Int,
    @Json(name = "type_pack") val typePack: String,
    @Json(name = "base_packs") val basePacks: List<String>,
    @Json(name = "addons") val addons: List<String>,
    @Json(name = "offer_id") val offerId: String?,
    @Json(name = "offer_items") val offerItems: List<CartOfferDetailsRequest>,
    @Json(name = "food_type") val foodType: String,
)

/** A product given with a line's offer, and how many of it. */
data class CartOfferDetailsRequest(
    @Json(name = "food_id") val productId: String,
    @Json(name = "quantity") val quantity: Int,
)
