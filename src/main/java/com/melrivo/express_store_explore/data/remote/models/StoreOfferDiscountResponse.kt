/*
 * Holds one store discount offer read from JSON; every property is nullable, so a missing or null
 * key leaves that property null instead of failing.
 */
package com.melrivo.express_store_explore.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoreOfferDiscountResponse (
    @Json(name = "offer_type")
    val offerType: String?,
    @Json(name = "target_amount")
    val targetAmount: Float?,
    @Json(name = "offer_amount")
    val offerAmount: Float?,
    @Json(name = "max_off")
    val maxOff: Float?,
    @Json(name = "offer_status")
    val status: Boolean?,
)
