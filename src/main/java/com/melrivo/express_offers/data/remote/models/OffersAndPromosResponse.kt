package com.melrivo.express_offers.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The stores with an offer around a position; errors tells why none came when status is false. */
@JsonClass(generateAdapter = true)
data class OffersAndPromosResponse(
    @Json(name = "status") val status: Boolean,
    @Json(name = "errors") val errors: OffersAndPromosErrors?,
    @Json(name = "restaurantLists") val restaurantLists: List<OffersAndPromosRestaurant>?,
)

/** Why the offers were refused. */
data class OffersAndPromosErrors(
    @Json(name = "message") val message: String?,
)

/** A store's offer: a percentage or a flat amount off (at most maxOff) on a cart of targetAmount or more. */
data class OffersAndPromosDetails(
    @Json(name = "offer_type") val offerType: String?,
    @Json(name = "offer_amount") val offerAmount: Float?,
    @Json(name = "target_amount") val targetAmount: Float?,
    @Json(name = "max_off") val maxOff: Float?,
)
