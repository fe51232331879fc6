package com.melrivo.payment.models

/** State of one payment between the app and the payment module. */
class PaymentSession
