/*
 * Moshi model of a kitchen a store serves: its id, read from "_id", and its name.
 */
package com.melrivo.express_store_explore.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoreKitchenResponse(
    @Json(name = "_id") val id: String,
    @Json(name = "name") val name: String,
)
