package com.melrivo.android.chat.data.model.params

import com.google.gson.annotations.SerializedName

// Time To Live (in seconds) -> default ttl is one month
data class JoinRoomParams(
    @SerializedName("room")
    val roomName: String,
    @SerializedName("ttl")
    val ttl: Int? = 2592000
)
