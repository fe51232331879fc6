/*
 * Contract for an XMPP chat client. It covers password login, joining one multi-user chat room and
 * sending to it, chat markers and chat states, and enabling push notifications. Callers log in
 * first; the shown implementation then uses the logged-in user id when it sets up the room join.
 * Join and message listeners are added and removed separately from joining, so callers control
 * their lifetime. Room identity and nickname are exposed as nullable values.
 */
package com.melrivo.android.chat.xmpp_lib

import com.melrivo.android.chat.xmpp_lib.helper.JoinListener
import com.melrivo.android.chat.xmpp_lib.helper.ReceivedMessageListener
import com.melrivo.android.chat.xmpp_lib.helper.UserLoginListener

import java.util.Date
import java.util.HashMap

import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.XMPPException
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.MessageBuilder
import org.jivesoftware.smackx.chat_markers.ChatMarkersState
import org.jivesoftware.smackx.chatstates.ChatState
import org.jivesoftware.smackx.delay.packet.DelayInformation
import org.jivesoftware.smackx.muc.MultiUserChat
import org.jxmpp.jid.EntityBareJid
import org.jxmpp.jid.EntityFullJid
import org.jxmpp.jid.EntityJid
import org.jxmpp.jid.Jid
import org.jxmpp.jid.parts.Resourcepart

interface IXmppManager {
    // MUC
    fun joinToMucRoom(
        roomId: String,
        roomPassword: String,
        lastMessageTime: Date?=null,
        listener: JoinListener,
        messageListener: ReceivedMessageListener?=null
    )

    fun leaveRoom()
    fun removeJoiningListener()
    fun addReceivedMessageListener(messageListener: ReceivedMessageListener)
    fun removeReceivedMessageListener(messageListener: ReceivedMessageListener)
    /**
     * Returns the delay stamp carried by a message, or null when the message has none.
     */
    fun getDelayInfo(message: Message): DelayInformation?
    fun sendMucMessage(message: MessageBuilder): Boolean
    fun updateChatMarkerState(newState: ChatMarkersState, messageId: String)
    fun updateChatMessageState(newState: ChatState)
    @Throws(
        InterruptedException::class,
        SmackException.NoResponseException::class,
        SmackException.NotConnectedException::class,
        XMPPException.XMPPErrorException::class
    )
    /**
     * In XmppManager this returns false without enabling when the server reports no support;
     * otherwise the listed exceptions can come from the server exchange.
     */
    fun setupPushNotification(
        pushJid: Jid,
        node: String,
        publishOptions: HashMap<String, String>
    ): Boolean

    val multiUserChat: MultiUserChat?
    fun isUserJoinedMucRoom(): Boolean
    fun isUserAuthenticated(): Boolean
    /**
     * Takes a room occupant's full JID and returns a nullable EntityJid for the sender behind it.
     */
    fun getRealSender(jid: EntityFullJid): EntityJid?

    // Connection
    fun login(userId: String, userPassword: String, listener: UserLoginListener?=null)
    fun disconnect()

    // Variables
    val roomJid: EntityBareJid?
    val userName: Resourcepart?
}
