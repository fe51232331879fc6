package com.melrivo.payment.viewmodels

import com.melrivo.payment.MelrivoPay
import com.melrivo.payment.enums.PaymentMode

/** A wallet top-up through the e-payment gateway. */
class WalletModeViewModel(pay: MelrivoPay) : BaseViewModel(pay) {
    override val mode = PaymentMode.WALLET
}
