/*
 * Stores auth values as strings in a private preferences file; a read returns whatever type is
 * stored under the key, or null if absent.
 */
package com.melrivo.storage.auth.data

import android.content.Context

/** The auth module's stored data (file "authentication_data"). */
class AuthenticationDataHandler(context: Context) {
    private val preferences = context.getSharedPreferences("authentication_data", Context.MODE_PRIVATE)

    fun get(key: String): Any? = preferences.all[key]

    fun put(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }
}
