package com.melrivo.express_store_details.data.remote.models

import com.squareup.moshi.Json

/** A sticker shown on the store (only carried). */
data class StoreResponseSticker(
    @Json(name = "_id") val id: String?,
    @Json(name = "imageurl") val imageUrl: String?,
)
