/*
 * Holds a cobrand entry read from JSON, where _id, ctaction and status are required non-null and
 * stickers may be absent or null.
 */
package com.melrivo.express_store_explore.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoreCobrandResponse(
    @Json(name = "_id")
    val id: String,

    @Json(name = "ctaction")
    val ctaction: String,

    @Json(name = "status")
    val status: Int,

    @Json(name = "stickers")
    val stickers: List<StoreCobrandStickerResponse>?,
)
