package com.melrivo.express_payment

/** The payment module of the express SDK, one per process; its screens come with the payment work. */
class MelrivoExpressPayment
