/*
 * Gson body registering a push token. Only the token is required; device_type defaults to "FCM"
 * and the other fields default to null.
 */
package com.melrivo.android.chat.data.model.params

import com.google.gson.annotations.SerializedName

data class PushTokenParams(
    @SerializedName("token")
    val fcmToken : String,
    @SerializedName("device_id")
    val deviceId: String? = null,
    @SerializedName("application_id")
    val applicationId: String? = null,
    @SerializedName("device_type")
    val deviceType: String? = "FCM",
    @SerializedName("region_code")
    val regionCode: String? = null,
    @SerializedName("service_name")
    val serviceName: String? = null
)
