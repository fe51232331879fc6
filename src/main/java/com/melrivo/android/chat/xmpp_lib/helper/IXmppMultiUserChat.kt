/*
 * Declares the operations on one XMPP group-chat room. An implementation is configured with a room
 * id and a user id, joins with a password and an optional start date, and then sends messages,
 * chat states and chat markers. It also sorts incoming stanzas by whether they came from this
 * user, from the group chat, or from a real sender behind a room nickname.
 */
package com.melrivo.android.chat.xmpp_lib.helper

import java.util.Date

import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.MessageBuilder
import org.jivesoftware.smackx.chat_markers.ChatMarkersState
import org.jivesoftware.smackx.chatstates.ChatState
import org.jivesoftware.smackx.muc.MultiUserChat
import org.jxmpp.jid.EntityBareJid
import org.jxmpp.jid.EntityFullJid
import org.jxmpp.jid.EntityJid
import org.jxmpp.jid.parts.Resourcepart

interface IXmppMultiUserChat {
    fun setup(roomId: String, userID: String)

    val isJoined: Boolean

    /**
     * Nullable, so callers must handle a room JID that is not available yet.
     */
    val roomJid: EntityBareJid?

    val from: String

    fun joinRoom(roomPassword: String, sinceDate: Date? = null)

    fun leaveRoom()

    fun getNickname(): Resourcepart?

    fun getNicknameFromConnction(): Resourcepart

    fun getMultiUserChat(): MultiUserChat?

    fun updateChatMessageState(newState: ChatState)

    fun updateChatMarkerState(
        newState: ChatMarkersState,
        messageId: String,
    )

    fun sendMessage(message: MessageBuilder): Boolean

    fun isMsgFromMe(from: EntityFullJid): Boolean

    fun isMsgFromGroupChat(msg: Message): Boolean

    fun getRealSender(jid: EntityFullJid): EntityJid?
}
