/*
 * Gson body pairing notification content with a service name, sent under the camelCase key
 * serviceName.
 */
package com.melrivo.android.chat.data.model.params

import com.google.gson.annotations.SerializedName

data class SendNotificationParams(
    @SerializedName("content")
    val content: String,
    @SerializedName("serviceName")
    val serviceName: String
)
