/*
 * Gson login reply read from snake_case keys; every field is nullable, so callers must handle
 * absent values.
 */
package com.melrivo.android.chat.data.model.login

import com.google.gson.annotations.SerializedName

class LoginResponse(

    @SerializedName("external_id")
    val externalId: String?,

    @SerializedName("user_id")
    val userId: String?,

    @SerializedName("access_token")
    val accessToken: String?,

    @SerializedName("ttl")
    val ttl: Int?
)
