/*
 * One picture of a product's gallery, read from the path field.
 */
package com.melrivo.express_store_details.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductGalleryResponse(
    @Json(name = "path") val image: String?,
)
