/*
 * Gson login request body; each property is written under a JSON key equal to its own name.
 */
package com.melrivo.android.chat.data.model.login

import com.google.gson.annotations.SerializedName

data class LoginParams(
    @SerializedName("apiKey")
    val apiKey: String,
    @SerializedName("userId")
    val userId: String,
    @SerializedName("displayName")
    val displayName: String
)
