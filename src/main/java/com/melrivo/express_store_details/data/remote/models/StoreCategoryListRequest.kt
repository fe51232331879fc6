/*
 * Body of the store categories and products calls: the store's id plus the client's time zone and
 * offset, as text.
 */
package com.melrivo.express_store_details.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoreCategoryListRequest(
    @Json(name = "rest_id") val storeId: String,
    @Json(name = "client_timezone") val clientTimezone: String,
    @Json(name = "client_offset") val clientOffset: String,
)
