package com.melrivo.payment.models

import android.content.Context
import com.melrivo.payment.R

/** A payment that could not start: the server's reason, and whether the failure screen shows it. */
class PaymentError(private val reason: String?, val goToFailureScreen: Boolean) {
    fun getMessage(context: Context): String? = reason ?: context.getString(R.string.error_message)
}
