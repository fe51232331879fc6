package com.melrivo.android.chat.ui.chat_mvi.data

import com.melrivo.android.chat.data.entity.ChatMessage.MessageType
import com.melrivo.android.chat.data.entity.ChatMessage.MessageViewState
import com.melrivo.android.chat.xmpp_lib.helper.SmackMessageWrapper
import java.util.Date
import org.jxmpp.jid.EntityBareJid

/** One message of the room; id is the sender's message id (the metadata's msgId, else the stanza id). */
data class ChatUserMessage(
    val id: String,
    val from: String,
    val portrate: String,
    val roomId: String,
    val sent: Boolean,
    val text: String,
    val type: MessageType,
    val state: MessageViewState,
    val time: Long,
) {
    val messageId: String
        get() = id

    companion object {
        /** A message as the room delivered it: sender = the occupant's nickname, room = the room's JID. */
        fun fromSmackMessage(messageWrap: SmackMessageWrapper): ChatUserMessage {
            val message = messageWrap.message
            return ChatUserMessage(
                id = messageWrap.metaData?.msgId ?: message.stanzaId ?: "",
                from = message.from?.resourceOrEmpty?.toString() ?: "",
                portrate = "",
                roomId = message.from?.asEntityBareJidIfPossible()?.let { getRoomId(it) } ?: "",
                sent = false,
                text = message.body ?: "",
                type = MessageType.RECEIVED_MESSAGE,
                state = MessageViewState.RECEIVED,
                time = messageWrap.metaData?.dateInMillis ?: Date().time,
            )
        }

        fun getRoomId(roomJid: EntityBareJid): String = roomJid.asEntityBareJidString()
    }
}
