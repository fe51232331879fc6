/*
 * Moshi model for one cart line returned by the remote API; each property reads its value from the
 * snake_case JSON key named in its @Json annotation.
 */
package com.melrivo.express_cart.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * parentId, type and offerId are the only nullable properties, so with the generated adapter a
 * missing or null value for any other key makes parsing fail.
 */
@JsonClass(generateAdapter = true)
data class CartItemDetailsResponse(
    @Json(name = "_id")
    val cartItemId: String,
    @Json(name = "parent_id")
    val parentId: String?,
    @Json(name = "food_id")
    val productId: String,
    @Json(name = "price")
    val price: Float,
    @Json(name = "instruction")
    val note: String,
    @Json(name = "quantity")
    val quantity: Int,
    @Json(name = "type")
    val type: String?,
    @Json(name = "has_offer")
    val hasOffer: Boolean,
    @Json(name = "index_food_offer")
    val offerId: String?,
    @Json(name = "original_price")
    val originalPrice: Float,
    @Json(name = "offer_discount")
    val offerDiscount: Float
)
