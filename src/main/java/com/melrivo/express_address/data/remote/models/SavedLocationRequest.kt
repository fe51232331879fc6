/*
 * Carries the user id sent in a saved location request under the "user_id" key.
 */
package com.melrivo.express_address.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class SavedLocationRequest(
    @Json(name = "user_id")
    val userId: String
)
