/*
 * Request body for a cart food update; Moshi maps each property to a snake_case JSON key, and
 * actionType defaults to UPDATE_FOOD when omitted.
 */
package com.melrivo.express_cart.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter makes Moshi use the generated CartUpdateRequestJsonAdapter instead of
 * reflection.
 */
@JsonClass(generateAdapter = true)
data class CartUpdateRequest(
    @Json(name = "action_type")
    val actionType: String = "UPDATE_FOOD",

    @Json(name = "user_id")
    val userId: String,

    @Json(name = "cart_id")
    val cartId: String,

    @Json(name = "resto_id")
    val storeId: String,

    @Json(name = "lat")
    val lat: Double,

    @Json(name = "lng")
    val lng: Double,

    @Json(name = "food")
    val item: CartItemDetailsRequest,

    @Json(name = "for_someone_else")
    val forSomeoneElse: Boolean
)
