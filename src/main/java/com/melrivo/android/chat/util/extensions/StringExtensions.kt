/*
 * Maps a stored state name to a MessageViewState by exact, case-sensitive match, and any
 * unrecognised name falls back to SENT.
 */
package com.melrivo.android.chat.util.extensions

import com.melrivo.android.chat.data.entity.ChatMessage

fun String.getStateByName(): ChatMessage.MessageViewState {
    return when (this) {
        "SENDING" -> ChatMessage.MessageViewState.SENDING
        "RECEIVED" -> ChatMessage.MessageViewState.RECEIVED
        "READ" -> ChatMessage.MessageViewState.READ
        "FAILED" -> ChatMessage.MessageViewState.FAILED
        "SENT" -> ChatMessage.MessageViewState.SENT
        else  -> ChatMessage.MessageViewState.SENT
    }
}
