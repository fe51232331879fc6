/*
 * Gson body naming a room to leave; ttl defaults to 0, whereas joining defaults to 2592000.
 */
package com.melrivo.android.chat.data.model.params

import com.google.gson.annotations.SerializedName

data class LeaveRoomParams(
    @SerializedName("room")
    val roomName: String,
    @SerializedName("ttl")
    val ttl: Int? = 0
)
