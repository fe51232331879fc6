package com.melrivo.express_common.database.entities

import com.melrivo.express_common.domain.models.CurrencyModel

/** A product given with a cart product's offer. */
data class EntityCartOfferedProduct(
    val id: String,
    val count: Int,
    val title: String,
    val description: String,
    val price: Float,
    val originalPrice: Float,
    val currency: CurrencyModel,
)
