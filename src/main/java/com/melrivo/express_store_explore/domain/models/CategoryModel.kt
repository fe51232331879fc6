package com.melrivo.express_store_explore.domain.models

import com.melrivo.express_common.domain.models.CurrencyModel

/**
 * A category of the home: a kitchen of the stores around, or a dark store (grocery), which opens
 * on its own (then id is the store's id).
 */
data class CategoryModel(
    val id: String,
    val name: String,
    val displayName: Map<String, String>,
    val isDarkStore: Boolean?,
    val availability: Availability,
    val currency: CurrencyModel,
) {
    data class Availability(val orderPrepTime: String, val isOpen: Boolean, val acceptsScheduleOrders: Boolean)
}
