package com.melrivo.payment.enums

/** What a payment session pays: an order through the e-payment gateway, or a wallet top-up. */
enum class PaymentMode {
    WALLET, EPAY
}
