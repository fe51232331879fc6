package com.melrivo.android.chat.xmpp_lib.melrivo_mcp

/**
 * Data class to store metadata information for a message.
 *
 * @property msgId The identifier of the message.
 * @property dateInMillis The timestamp in milliseconds representing the creation date of the message.
 */
data class MessageMetaData(
    val msgId: String?,
    val dateInMillis: Long?,
)
