/*
 * Value type for one selectable option carrying its price and visibility code.
 */
package com.melrivo.express_store_details.domain.models

data class ProductOptionModel(
    val id: String,
    val name: String,
    val price: Float,
    val visibility: Int
)
