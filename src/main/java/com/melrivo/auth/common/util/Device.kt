/*
 * Returns an identifier for the device. It prefers the system Android ID, falls back to a UUID
 * stored through the authentication data handler, and creates and saves a new UUID if none is
 * stored yet.
 */
package com.melrivo.auth.common.util

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import com.melrivo.storage.auth.data.AuthPreferenceKeys
import com.melrivo.storage.auth.data.AuthenticationDataHandler
import java.util.UUID

class Device(
    val authenticationDataHandler: AuthenticationDataHandler,
) {
    @SuppressLint("HardwareIds")
    suspend fun getDeviceId(context: Context): String {
        // First try to get the true Android ID
        val androidID = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        
        if (androidID != null) return androidID

        // If Android ID is null, fall back to a stored UUID
        val storedUUID = authenticationDataHandler.get(AuthPreferenceKeys.generatedIDKey) as String?
        if (storedUUID == null) {
            val generatedUUID = UUID.randomUUID().toString()
            // Saving the generated UUID lets later calls return the same value instead of a new
            // one.
            authenticationDataHandler.put(AuthPreferenceKeys.generatedIDKey, generatedUUID)
            return generatedUUID
        }
        
        return storedUUID
    }
}
