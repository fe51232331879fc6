package com.melrivo.payment.viewmodels

import com.melrivo.payment.MelrivoPay
import com.melrivo.payment.enums.PaymentMode

/** Payment of an order through the e-payment gateway. */
class EPayModeViewModel(pay: MelrivoPay) : BaseViewModel(pay) {
    override val mode = PaymentMode.EPAY
}
