/*
 * Feeds Compose previews one sample ChatUserMessage: an outgoing message in the SENDING view
 * state, stamped with the current time.
 */
package com.melrivo.android.chat.ui.chat_mvi.compose.previewSampleModel

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.melrivo.android.chat.data.entity.ChatMessage
import com.melrivo.android.chat.ui.chat_mvi.data.ChatUserMessage
import java.util.Date

class ChatUserMessageProvider : PreviewParameterProvider<ChatUserMessage> {

    /**
     * This is a getter, not a stored value, so each read builds a new sequence with a fresh
     * timestamp.
     */
    override val values: Sequence<ChatUserMessage>
        get() {

            return sequenceOf(
                ChatUserMessage("1",
                "jordan",
                    "room",
                    "1111",
                    true,
                    "Check it out!",
                    ChatMessage.MessageType.SENT_MESSAGE,
                    ChatMessage.MessageViewState.SENDING,
                    Date().time,
                            ),
            )
        }
}
