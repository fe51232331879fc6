package com.melrivo.express_cart.ui.checkout.model

/**
 * Who receives the order: the phone the courier calls (country calling code and number) and, when
 * the user orders for someone else (showReceiverName), the recipient's name. showEmptyHint marks
 * the row once the user left the recipient's form without filling it.
 */
data class RecipientInfoState(
    val name: String = "",
    val countryCode: String = "",
    val phoneNumber: String = "",
    val isRecipientInfoEnable: Boolean = true,
    val showReceiverName: Boolean = false,
    val showEmptyHint: Boolean = false,
) {
    val formattedPhoneNumber: String
        get() = if (countryCode.isEmpty()) phoneNumber else "+$countryCode $phoneNumber"

    /** A phone, and the name too when it is asked for. */
    fun isFilled(): Boolean = phoneNumber.isNotEmpty() && (!showReceiverName || name.isNotBlank())
}
