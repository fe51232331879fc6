package com.melrivo.express_store_details.data.remote.models

import com.squareup.moshi.Json

/** The store's global discount (percentage or amount off from a target amount, capped by maxOff). */
data class StoreResponseDiscount(
    @Json(name = "_id") val id: String?,
    @Json(name = "discount_type") val type: String?,
    @Json(name = "target_amount") val targetAmount: Float?,
    @Json(name = "amount_percentage") val amount: Float?,
    @Json(name = "max_off") val maxOff: Float?,
)
