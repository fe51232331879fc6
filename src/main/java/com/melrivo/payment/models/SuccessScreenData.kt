package com.melrivo.payment.models

import java.io.Serializable

/** What the success screen shows of a paid transaction. */
data class SuccessScreenData(
    val amount: Double?,
    val currency: String?,
    val paymentOrderId: String?,
    val approvalCode: String?,
    val microServiceTransactionId: String?,
    val lastUpdate: String?,
    val phone: String?,
    val logo: String?
) : Serializable
