/*
 * Names the cart line a decrement request lowers: its id on the server, its product id and its
 * type, all required, under snake_case keys.
 */
package com.melrivo.express_cart.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CartDecItemDetailsRequest(
    @Json(name = "_id") val cartItemId: String,
    @Json(name = "food_id") val productId: String,
    @Json(name = "food_type") val foodType: String,
)

// Wire keys and property names read by CartDecItemDetailsRequestJsonAdapter.
internal const val CART_ITEM_ID_KEY = "_id"
internal const val PRODUCT_ID_KEY = "food_id"
internal const val FOOD_TYPE_KEY = "food_type"
internal const val CART_ITEM_ID_PROP_NAME = "cartItemId"
internal const val PRODUCT_ID_PROP_NAME = "productId"
internal const val FOOD_TYPE_PROP_NAME = "foodType"
