/*
 * Holds one product offer as received in JSON, with @Json giving the wire key for each property.
 */
package com.melrivo.express_store_details.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * id and displayName are non-null, so reading JSON without them fails; all other properties
 * tolerate absence.
 */
@JsonClass(generateAdapter = true)
data class ProductOfferResponse(
    @Json(name = "_id")
    val id: String,

    @Json(name = "status")
    val status: Int?,

    @Json(name = "displayName")
    val displayName: Map<String, String>,

    @Json(name = "offer_type")
    val type: Int?,

    @Json(name = "nbr_items_purchased")
    val purchasedNum: Int?,

    @Json(name = "nbr_items_offer")
    val offeredNum: Int?,

    @Json(name = "cumulatif")
    val cumulatif: Boolean?,

    @Json(name = "offerProductsList")
    val offeredProducts: List<OfferedProductResponse>?,
)
