/*
 * Request body whose action_type defaults to "SUBTRACT"; each property maps to the JSON key in its
 * @Json annotation, and item carries the nested food object.
 */
package com.melrivo.express_cart.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CartDecRequest(
    @Json(name = "action_type") val actionType: String = "SUBTRACT",
    @Json(name = "user_id") val userId: String,
    @Json(name = "cart_id") val cartId: String,
    @Json(name = "resto_id") val storeId: String,
    @Json(name = "lat") val lat: Double,
    @Json(name = "lng") val lng: Double,
    @Json(name = "food") val item: CartDecItemDetailsRequest,
    @Json(name = "for_someone_else") val forSomeoneElse: Boolean
)
