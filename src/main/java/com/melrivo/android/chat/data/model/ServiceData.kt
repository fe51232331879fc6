/*
 * Java-serializable pairing of a device ID with its FCMServices value.
 */
package com.melrivo.android.chat.data.model

import java.io.Serializable

data class ServiceData(val deviceID: String,  val fcmServices :FCMServices ): Serializable
