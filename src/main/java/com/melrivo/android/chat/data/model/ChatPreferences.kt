package com.melrivo.android.chat.data.model

/** What the chat keeps on the device (DataStoreHelper). */
data class ChatPreferences(
    val fcmToken: String?,
    val lastConnectedUser: String?,
    val lastConnectedRoom: String?,
    val timeOfLastSent: Long?,
)
