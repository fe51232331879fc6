package com.melrivo.android.chat.ui.chat_mvi.data

import com.melrivo.android.chat.data.entity.ChatMessage.MessageViewState

/** A message as the chat screen lists it. */
data class ChatMessageUiModel(
    val id: String,
    val text: String,
    val sent: Boolean,
    val state: MessageViewState,
    val time: Long,
)

/** Why the chat could not be opened, as the screen shows it. */
data class ErrorModel(val message: String)
