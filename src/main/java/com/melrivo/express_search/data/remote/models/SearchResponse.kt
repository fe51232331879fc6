package com.melrivo.express_search.data.remote.models

import com.squareup.moshi.Json

/** The stores a search found (status "1"), each with its matching products. */
data class SearchResponse(
    @Json(name = "status") val status: String,
    @Json(name = "rest_list") val stores: List<StoreResponse>?,
)
