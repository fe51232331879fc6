package com.melrivo.express_common.domain.models

/** A product unit in one language (code and display name). */
data class ProductUnitModel(
    val code: String?,
    val name: String?,
)
