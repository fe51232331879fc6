/*
 * Reply to users/delete-account; AccountRepo treats deleted == "1" as success and otherwise fails
 * with error.
 */
package com.melrivo.express_account.data.source.remote.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetDeletionAccountResponse(
    @Json(name = "deleted") val deleted: String,
    @Json(name = "error") val error: String,
)
