package com.melrivo.android.chat.data.entity

/** The kinds and delivery states of a chat message, as the chat screen shows them. */
class ChatMessage {
    enum class MessageType {
        SENT_MESSAGE, RECEIVED_MESSAGE
    }

    /** SENDING until the room echoes it back (SENT); RECEIVED and READ come from the other side's markers. */
    enum class MessageViewState {
        SENDING, SENT, RECEIVED, READ, FAILED
    }
}
