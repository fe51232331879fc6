package com.melrivo.payment.models

import com.google.gson.annotations.SerializedName

/** A payment method of the payment sheet. */
class PaymentMethodItem(
    val id: String?,
    @SerializedName("display_name") val displayName: String?,
    val icon: String?,
    val selected: Boolean
)
