package com.melrivo.express_common.domain.models

/** A store's or an order's currency: ISO code (may be unknown) and the symbol shown to the user. */
data class CurrencyModel(
    val code: String? = null,
    val symbol: String = "",
)
