/*
 * Sends XEP-0085 chat states and reads chat states, custom metadata and stanza ids from incoming
 * messages. A state goes out either to a one-to-one chat through ChatStateManager or to a room as
 * a groupchat message. As with the marker helper, one instance is created from the first
 * connection wrapper passed to getInstance and then reused. The one-to-one path stores its chat in
 * a lateinit field just before each state change.
 */
package com.melrivo.android.chat.xmpp_lib.helper

import com.melrivo.android.chat.xmpp_lib.util.XMPPTCPConnectionWrapper
import com.melrivo.android.chat.xmpp_lib.melrivo_mcp.McMessageMetaData
import com.melrivo.android.chat.xmpp_lib.melrivo_mcp.MessageMetaData
import com.melrivo.android.chat.xmpp_lib.melrivo_mcp.MessageStanzaIdData

import javax.xml.namespace.QName

import org.jivesoftware.smack.chat2.Chat
import org.jivesoftware.smack.chat2.ChatManager
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.MessageBuilder
import org.jivesoftware.smack.packet.StanzaBuilder
import org.jivesoftware.smackx.chatstates.ChatState
import org.jivesoftware.smackx.chatstates.ChatStateManager
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension
import org.jivesoftware.smackx.muc.MultiUserChat
import org.jivesoftware.smackx.sid.element.StanzaIdElement
import org.jxmpp.jid.Jid

import timber.log.Timber

internal class XmppChatMessage private constructor(conn: XMPPTCPConnectionWrapper) {
    /**
     * Reassigned on every one-to-one update; reading it before the first such update throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var chat: Chat
    private val chatState: ChatStateManager = ChatStateManager.getInstance(conn.connection)
    private val chatManager: ChatManager = ChatManager.getInstanceFor(conn.connection)

    private fun buildChatStateMessage(newState: ChatState): MessageBuilder {
        val msgBuilder =
            StanzaBuilder.buildMessage()
                .ofType(Message.Type.groupchat)
        msgBuilder.addExtension(ChatStateExtension(newState))
        return msgBuilder
    }

    private fun setupChat(jid: Jid) {
        // A full JID is reduced to its bare form before the chat is looked up, so the resource is
        // dropped.
        chat = chatManager.chatWith(jid.asEntityBareJidIfPossible())
    }

    fun getChatStateMessage(msg: Message): ChatState? {
        // Each state is matched by its element name in the chatstates namespace. The first match
        // wins in the order active, inactive, composing, paused; with none found the result is
        // null.
        val activeQName = QName("http://jabber.org/protocol/chatstates", ChatState.active.toString())
        val inactiveQName = QName("http://jabber.org/protocol/chatstates", ChatState.inactive.toString())
        val composingQName = QName("http://jabber.org/protocol/chatstates", ChatState.composing.toString())
        val pausedQName = QName("http://jabber.org/protocol/chatstates", ChatState.paused.toString())
        return when {
            msg.getExtension(activeQName) != null -> ChatState.active
            msg.getExtension(inactiveQName) != null -> ChatState.inactive
            msg.getExtension(composingQName) != null -> ChatState.composing
            msg.getExtension(pausedQName) != null -> ChatState.paused
            else -> null
        }
    }

    /**
     * Any failure gives null, such as a missing extension (null cast to a non-null type) or one of
     * another class. A createdDate that is not a number becomes a null timestamp: "12345" parses
     * to 12345L, while "abc" gives null.
     */
    fun getMessageMetaData(msg: Message): MessageMetaData? {
        return try {
            val mcExtension = msg.getExtension(McMessageMetaData.QNAME) as McMessageMetaData
            MessageMetaData(mcExtension.messageId, mcExtension.createdDate?.toLongOrNull())
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * Same pattern: a missing or mismatched stanza-id extension returns null instead of throwing.
     */
    fun getMessageStanzaIdElement(msg: Message): MessageStanzaIdData? {
        return try {
            val stanzaIdElement = msg.getExtension(StanzaIdElement.QNAME) as StanzaIdElement
            MessageStanzaIdData(stanzaIdElement.id)
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * One-to-one variant: the chat must be resolved first, because setCurrentState reads the field
     * that setupChat assigns.
     */
    fun updateChatState(
        newState: ChatState,
        jid: Jid,
    ) {
        Timber.d("updateChatState: newState $newState")
        setupChat(jid)
        chatState.setCurrentState(newState, chat)
    }

    /**
     * Room variant: unlike updateMarkerState, exceptions from sendMessage propagate to the caller
     * here.
     */
    fun updateChatState(
        newState: ChatState,
        muc: MultiUserChat,
    ) {
        muc.sendMessage(buildChatStateMessage(newState))
    }

    companion object {
        private var instance: XmppChatMessage? = null

        @Synchronized
        fun getInstance(conn: XMPPTCPConnectionWrapper): XmppChatMessage {
            // conn is used only when the instance is first created; later calls ignore it.
            if (instance == null) {
                instance = XmppChatMessage(conn)
            }
            return instance!!
        }
    }
}
