/*
 * Declares the tipping service's Retrofit endpoints and their JSON bodies, with Moshi names
 * mapping the snake_case fields to Kotlin properties. Every endpoint is a suspend POST with a
 * request body. An order's tip settings are read by user and order id. A tip is added with an
 * amount and gets a tip id, then it is confirmed or cancelled by user and tip id.
 */
package com.melrivo.express_tipping.data.remote

import com.squareup.moshi.Json
import retrofit2.http.Body
import retrofit2.http.POST

/** The courier tips of the user's orders. */
internal interface Api {
    /** What tips an order may get, and the tip it has, if any. */
    @POST("users/tip/settings")
    suspend fun getSettings(@Body request: TipOrderRequest): TipSettingsResponse

    /** Sets the order's tip (not paid yet). */
    @POST("users/tip/add")
    suspend fun addTip(@Body request: AddTipRequest): AddTipResponse

    /** The tip has been paid. */
    @POST("users/tip/confirm")
    suspend fun confirmTip(@Body request: TipRequest): TipStatusResponse

    /**
     * Cancels a tip by its id. The reply has the same status and errors shape as confirm.
     */
    @POST("users/tip/cancel")
    suspend fun cancelTip(@Body request: TipRequest): TipStatusResponse
}

internal data class TipOrderRequest(
    @Json(name = "user_id") val userId: String,
    @Json(name = "order_id") val orderId: String,
)

/**
 * Only status is non-null, so every other field may be missing from the reply.
 */
internal data class TipSettingsResponse(
    @Json(name = "status") val status: String,
    @Json(name = "min_amount") val minAmount: Float?,
    @Json(name = "max_amount") val maxAmount: Float?,
    @Json(name = "cancel_duration_minutes") val cancelDurationMinutes: Int?,
    @Json(name = "currency_symbol") val currencySymbol: String?,
    @Json(name = "tip_amount") val tipAmount: Float?,
)

internal data class AddTipRequest(
    @Json(name = "user_id") val userId: String,
    @Json(name = "order_id") val orderId: String,
    @Json(name = "amount") val amount: Float,
)

/**
 * tipId and errors are both nullable, so a reply can carry neither.
 */
internal data class AddTipResponse(
    @Json(name = "status") val status: String,
    @Json(name = "tip_id") val tipId: String?,
    @Json(name = "errors") val errors: String?,
)

internal data class TipRequest(
    @Json(name = "user_id") val userId: String,
    @Json(name = "tip_id") val tipId: String,
)

internal data class TipStatusResponse(
    @Json(name = "status") val status: String,
    @Json(name = "errors") val errors: String?,
)
