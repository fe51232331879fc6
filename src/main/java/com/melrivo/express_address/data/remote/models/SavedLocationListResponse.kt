/*
 * Models the saved location list response: a required status string and an optional list read from
 * the "address" key.
 */
package com.melrivo.express_address.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class SavedLocationListResponse(
    @Json(name = "status")
    val status: String,
    @Json(name = "address")
    val list: List<SavedLocationResponse>?
)
