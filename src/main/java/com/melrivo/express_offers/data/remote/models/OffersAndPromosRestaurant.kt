package com.melrivo.express_offers.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 *
 * @property restaurantId :rest_id
 * @property restName :rest_name
 * @property ratings :ratings
 * @property image :image
 * @property currencyCode :currency_code
 * @property currencySymbol :currency_symbol
 * @property estimatedDeliveryPrice :estimated_delivery_price
 * @property deliveryTime :estimated_delivery_time
 */
@JsonClass(generateAdapter = true)
data class OffersAndPromosRestaurant(
    @Json(name = "rest_id") val restaurantId: String,
    @Json(name = "rest_name") val restName: String,
    @Json(name = "ratings") val ratings: Float,
    @Json(name = "image") val image: String,
    @Json(name = "currency_code") val currencyCode: String?,
    @Json(name = "currency_symbol") val currencySymbol: String,
    @Json(name = "estimated_delivery_price") val estimatedDeliveryPrice: Float,
    @Json(name = "estimated_delivery_time") val deliveryTime: String,
    @Json(name = "chooser_offer") val offersDetails: OffersAndPromosDetails,
)
