/*
 * Models a store's offers block: freeDelivery is a required non-null flag, while the special offer
 * list and the discount may be absent or null.
 */
package com.melrivo.express_store_explore.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoreOfferResponse (
    @Json(name = "free_delivery")
    val freeDelivery: Boolean,
    @Json(name = "special_offers")
    val specialOffers: List<StoreSpecialOfferResponse>?,
    @Json(name = "discount")
    val discount: StoreOfferDiscountResponse?,
)
