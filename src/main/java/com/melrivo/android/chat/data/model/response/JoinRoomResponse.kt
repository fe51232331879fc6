/*
 * Gson maps the reply's room and ttl fields here; either may be null.
 */
package com.melrivo.android.chat.data.model.response

import com.google.gson.annotations.SerializedName

data class JoinRoomResponse(
    @SerializedName("room")
    val room: String?,
    @SerializedName("ttl")
    val ttl: Int?,
)
