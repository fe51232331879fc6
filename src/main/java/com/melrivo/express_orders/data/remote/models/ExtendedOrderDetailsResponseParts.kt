package com.melrivo.express_orders.data.remote.models

import com.squareup.moshi.Json

// The parts of ExtendedOrderDetailsResponse (read by Moshi's Kotlin reflection adapter).

data class ExtendedOrderCoordinates(
    @Json(name = "lat") val lat: Double?,
    @Json(name = "lng") val lng: Double?,
)

data class ExtendedOrderDeliveryAmountDetails(
    @Json(name = "distance_km") val distanceKm: Float?,
)

/** The order's e-payment method; none for cash. */
data class ExtendedOrderEpay(
    @Json(name = "method_name") val methodName: String?,
    @Json(name = "method_icon") val methodIcon: String?,
)

data class ExtendedOrderTimeSetting(
    @Json(name = "open") val open: String?,
    @Json(name = "close") val close: String?,
)

data class ExtendedOrderDriverPhone(
    @Json(name = "code") val code: String?,
    @Json(name = "number") val number: String?,
)

/** A line of the order. */
data class ExtendedOrderBillDetails(
    @Json(name = "name") val name: String,
    @Json(name = "quantity") val quantity: Int,
    @Json(name = "price") val price: Float,
    @Json(name = "description") val description: String?,
    @Json(name = "note") val note: String?,
)

data class ExtendedOrderRestaurantAvailability(
    @Json(name = "open") val open: Boolean?,
)

data class RatingRestaurant(
    @Json(name = "rating") val rating: Float?,
    @Json(name = "options") val options: List<String>?,
    @Json(name = "comment") val comment: String?,
)

data class RatingDriver(
    @Json(name = "rating") val rating: Float?,
    @Json(name = "options") val options: List<String>?,
    @Json(name = "comment") val comment: String?,
)

/** The drop-off option picked at checkout and the note left for the courier. */
data class ExtendedOrderDetailsDeliveryMode(
    @Json(name = "name") val name: String?,
    @Json(name = "note") val note: String?,
)

/** The tip given on the order; paid once confirmed; cancel_until is an ISO-8601 instant. */
data class Tip(
    @Json(name = "_id") val id: String,
    @Json(name = "amount") val amount: Float,
    @Json(name = "confirmed") val confirmed: Boolean?,
    @Json(name = "cancel_until") val cancelUntil: String?,
)

data class TippingSettings(
    @Json(name = "min_amount") val minAmount: Float?,
    @Json(name = "max_amount") val maxAmount: Float?,
    @Json(name = "cancel_duration_minutes") val cancelDurationMinutes: Int?,
)
