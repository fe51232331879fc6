/*
 * Response for a store list query: a required status string and an optional list of stores under
 * rest_list.
 */
package com.melrivo.express_store_explore.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoreListResponse(
    @Json(name = "status")
    val status: String,
    @Json(name = "rest_list")
    val storelist: List<StoreResponse>?,
)
