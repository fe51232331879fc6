package com.melrivo.express_search.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The key words searched most around the user. */
@JsonClass(generateAdapter = true)
data class PopularSearchesResponse(
    @Json(name = "status") val status: Boolean,
    @Json(name = "list") val list: List<PopularSearcheResponse>?,
)

/** One popular key word. */
data class PopularSearcheResponse(
    @Json(name = "key_word") val keyWord: String,
)
