/*
 * Request and reply for the user's order history. Each entry is an OrderResponse, the same type
 * that OrderDetailsApiResponse carries.
 */
package com.melrivo.express_orders.data.remote.models

import com.squareup.moshi.Json

data class OrdersHistoryRequest(
    @Json(name = "user_id") val userId: String,
)

/** The user's express orders, as the server lists them. */
data class OrdersHistoryResponse(
    @Json(name = "status") val status: String,
    @Json(name = "orders") val orders: List<OrderResponse>?,
)

/**
 * orderTime stays the server's raw string and orderStatus its raw code. The name, image, amount
 * and currency may be missing.
 */
data class OrderResponse(
    @Json(name = "order_id") val orderId: String,
    @Json(name = "restaurant_name") val restaurantName: String?,
    @Json(name = "restaurant_image") val restaurantImage: String?,
    @Json(name = "order_time") val orderTime: String,
    @Json(name = "order_status") val orderStatus: Int,
    @Json(name = "food_count") val foodCount: Int,
    @Json(name = "amount") val amount: Double?,
    @Json(name = "currency_code") val currencyCode: String?,
    @Json(name = "currency_symbol") val currencySymbol: String?,
)
