/*
 * Body of users/app-info; userId is keyed in camel case, unlike the snake_case keys beside it.
 */
package com.melrivo.express_account.data.source.remote.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppInfoRequest(
    @Json(name = "device_id") val deviceId: String,
    @Json(name = "userId") val userId: String,
    @Json(name = "last_used_device") val lastUsedDevice: String,
    @Json(name = "android_version") val androidVersion: String,
    @Json(name = "app_version") val appVersion: String,
)
