package com.melrivo.express_cart.domain.models

/**
 * A way the courier hands the order over (at the door, in the lobby, ...): its name per language,
 * what it costs on top of the delivery, whether it needs the building, floor and door, and whether
 * it takes a note. The default one is taken until the user picks another.
 */
data class DeliveryModeModel(
    val id: String,
    val name: Map<String, String>,
    val additionalFees: Float,
    val addressDetailsRequired: Boolean,
    val comment: Boolean,
    val isDefault: Boolean,
)
