/*
 * Holds eight values serialized through Moshi. The Json annotations map properties to wire keys,
 * such as storeId to resto_id and item to food, and actionType is the only property with a
 * default, NEW.
 */
package com.melrivo.express_cart.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CartAddRequest(
    @Json(name = "action_type") val actionType: String = "NEW",
    @Json(name = "user_id") val userId: String,
    @Json(name = "resto_id") val storeId: String,
    @Json(name = "lat") val lat: Double,
    @Json(name = "lng") val lng: Double,
    @Json(name = "food") val item: CartItemDetailsRequest,
    @Json(name = "for_someone_else") val forSomeoneElse: Boolean,
    @Json(name = "payment_method") val paymentMethod: String
)
