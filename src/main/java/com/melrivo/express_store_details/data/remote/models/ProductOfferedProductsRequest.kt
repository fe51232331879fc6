/*
 * Body of the product options request: the product's id, sent as food_id.
 */
package com.melrivo.express_store_details.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductOfferedProductsRequest(
    @Json(name = "food_id") val productId: String,
)
