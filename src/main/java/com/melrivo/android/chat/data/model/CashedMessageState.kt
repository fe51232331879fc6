package com.melrivo.android.chat.data.model

import com.melrivo.android.chat.data.entity.ChatMessage

/** The state of the last message sent, as cached on the device. */
data class CashedMessageState(
    val messageId: String?,
    val state: ChatMessage.MessageViewState?,
)
