/*
 * Holds one suggested category name read from the category key, null when missing.
 */
package com.melrivo.express_cart.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SuggestionCategoriesResponse(
    @Json(name = "category") val category: String?,
)
