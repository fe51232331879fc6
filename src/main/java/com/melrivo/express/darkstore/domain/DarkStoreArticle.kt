/*
 * Holds one dark-store order line read from JSON: its product and product id, quantity, two float
 * totals and a recommendation flag, with every field required and non-null.
 */
package com.melrivo.express.darkstore.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.melrivo.express_common.domain.models.DarkStoreProductModel

@JsonClass(generateAdapter = true)
data class DarkStoreArticle(
    @Json(name = "grandTotal")
    val grandTotal: Float,
    @Json(name = "id")
    val id: Int,
    @Json(name = "product")
    val product: DarkStoreProductModel,
    @Json(name = "productId")
    val productId: String,
    @Json(name = "quantity")
    val quantity: Int,
    @Json(name = "total")
    val total: Float,
    @Json(name="isRecommended")
    val isRecommended:Boolean
)
