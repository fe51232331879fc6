package com.melrivo.storage.auth.data

/** Keys of the auth module's stored data. */
object AuthPreferenceKeys {
    const val generatedIDKey = "generated_id"
}
