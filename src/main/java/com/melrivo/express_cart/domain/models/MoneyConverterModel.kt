package com.melrivo.express_cart.domain.models

import com.melrivo.express_common.domain.models.CurrencyModel

/** A cart total converted into another currency, with the rate of the given date. */
data class MoneyConverterModel(
    val converted: Info,
    val original: Info,
    val rate: Double,
    val date: String,
) {
    data class Info(
        val amount: Double,
        val currencyModel: CurrencyModel,
        val chargedAmount: Int,
    )
}
