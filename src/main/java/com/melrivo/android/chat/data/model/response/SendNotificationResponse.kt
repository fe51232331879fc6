package com.melrivo.android.chat.data.model.response

import com.google.gson.annotations.SerializedName

/** How many devices of the room's other members the notification went to. */
data class SendNotificationResponse(
    @SerializedName("sent")
    val sent: Int?,
)
