package com.melrivo.express_common.domain.models

/** A product unit in one language (display name and code). */
data class UnitModel(
    val name: String,
    val code: String,
)
