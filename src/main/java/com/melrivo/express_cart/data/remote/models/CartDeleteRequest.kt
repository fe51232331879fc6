/*
 * Request body for deleting one cart item, with the item details under food next to the user,
 * cart, store and location fields. actionType defaults to "DELETE" when it is omitted.
 */
package com.melrivo.express_cart.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CartDeleteRequest(
    @Json(name = "action_type") val actionType: String = "DELETE",
    @Json(name = "user_id") val userId: String,
    @Json(name = "cart_id") val cartId: String,
    @Json(name = "resto_id") val storeId: String,
    @Json(name = "lat") val lat: Double,
    @Json(name = "lng") val lng: Double,
    @Json(name = "food") val item: CartDeleteItemDetailsRequest,
    @Json(name = "for_someone_else") val forSomeoneElse: Boolean,
)
