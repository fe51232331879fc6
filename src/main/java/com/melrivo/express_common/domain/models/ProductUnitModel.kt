package com.melrivo.express_common.domain.models

import com.squareup.moshi.JsonClass

/** A product unit in one language (code and display name). */
@JsonClass(generateAdapter = true)
data class ProductUnitModel(
    val code: String?,
    val name: String?,
)
