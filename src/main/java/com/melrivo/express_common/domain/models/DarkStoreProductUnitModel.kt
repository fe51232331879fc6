/*
 * Holds a product unit's code and name plus optional ProductUnitModel entries for en, fr and ar,
 * all nullable.
 */
package com.melrivo.express_common.domain.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DarkStoreProductUnitModel(
    @Json(name = "code")
    val code: String?,

    @Json(name = "name")
    val name: String?,

    @Json(name = "en")
    val en: ProductUnitModel?,

    @Json(name = "fr")
    val fr: ProductUnitModel?,

    @Json(name = "ar")
    val ar: ProductUnitModel?
)
