/*
 * Represents the chat screen as exactly one of three states: Error with an error model, Loading,
 * or Success with messages, quick-reply suggestions and a typing flag; all three carry the
 * connection flag and the room creation date.
 */
package com.melrivo.android.chat.ui.chat_mvi.data

import com.melrivo.android.chat.ui.chat_mvi.compose.components.PreDefineMessage
import java.util.Date

internal sealed class SealedChatState {

    /**
     * Declared var, so it can be changed on an existing state object without making a copy.
     */
    abstract var hasConnection: Boolean
    abstract var roomCreatedDate: Date?

    data class Error(
        val errorModel: ErrorModel,
        override var hasConnection: Boolean,
        override var roomCreatedDate: Date?,

        ) : SealedChatState()

    data class Loading(
        override var hasConnection: Boolean,
        override var roomCreatedDate: Date?,
    ) : SealedChatState()


    data class Success(
        val chatMessages: List<ChatMessageUiModel> = emptyList(),
        val preDefinedMessages: List<PreDefineMessage>,
        val showTypingIndicator: Boolean = false,
        override var hasConnection: Boolean,
        override var roomCreatedDate: Date?,
    ) : SealedChatState()

}
