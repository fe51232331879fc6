/*
 * Process-wide facade over an XmppConnection and an XmppMultiUserChat built on that connection's
 * underlying Smack connection, delegating nearly every call to one of them. The first getInstance
 * call fixes the context and configuration; later calls return the same object and ignore their
 * arguments. login records the user id that joinToMucRoom later passes to the room setup, so login
 * must precede joining. Connection state is exposed both as a live value and as a shared flow.
 * Delay lookup and push notification setup go straight to Smack managers on the same connection.
 */
package com.melrivo.android.chat.xmpp_lib

import android.content.Context

import com.melrivo.android.chat.xmpp_lib.helper.ConnectionState
import com.melrivo.android.chat.xmpp_lib.helper.JoinListener
import com.melrivo.android.chat.xmpp_lib.helper.ReceivedMessageListener
import com.melrivo.android.chat.xmpp_lib.helper.UserLoginListener
import com.melrivo.android.chat.xmpp_lib.helper.XmppConnection
import com.melrivo.android.chat.xmpp_lib.helper.XmppMultiUserChat
import com.melrivo.android.chat.xmpp_lib.util.MelrivoXMPPTCPConnection

import java.util.Date
import java.util.HashMap

import kotlinx.coroutines.flow.SharedFlow

import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.XMPPException
import org.jivesoftware.smack.android.AndroidSmackInitializer
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.MessageBuilder
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration
import org.jivesoftware.smackx.chat_markers.ChatMarkersState
import org.jivesoftware.smackx.chatstates.ChatState
import org.jivesoftware.smackx.delay.DelayInformationManager
import org.jivesoftware.smackx.delay.packet.DelayInformation
import org.jivesoftware.smackx.muc.MultiUserChat
import org.jivesoftware.smackx.push_notifications.PushNotificationsManager
import org.jxmpp.jid.EntityBareJid
import org.jxmpp.jid.EntityFullJid
import org.jxmpp.jid.EntityJid
import org.jxmpp.jid.Jid
import org.jxmpp.jid.parts.Resourcepart

import timber.log.Timber

class XmppManager private constructor(context: Context, connConfig: XMPPTCPConnectionConfiguration) : IXmppManager {
    companion object {
        private var instance: XmppManager? = null

        /**
         * The lock on the companion serialises concurrent first calls so only one instance is ever
         * built this way.
         */
        @Synchronized
        fun getInstance(context: Context, connConfig: XMPPTCPConnectionConfiguration): XmppManager {
            // Arguments of later calls are ignored once an instance exists, even if the
            // configuration differs.
            if (instance == null) {
                instance = XmppManager(context, connConfig)
            }
            return instance!!
        }
    }

    private var xmppConnection = XmppConnection.getInstance(connConfig)
    /**
     * The room helper wraps the same underlying connection that xmppConnection exposes, so both
     * act on one session.
     */
    private var xmppMuc = XmppMultiUserChat.getInstance(MelrivoXMPPTCPConnection(xmppConnection.getConnection()))
    /**
     * Keeps its initial value until login is called; joinToMucRoom passes whatever is here to
     * setup.
     */
    private var currentUserId = ""

    /**
     * Kotlin runs initializers in declaration order, so this init block runs after xmppConnection
     * and xmppMuc are already created.
     */
    init {
        Timber.d("init android smack...")
        AndroidSmackInitializer.initialize(context)
    }

    /**
     * Captured once at construction, unlike the state getter below, which reads xmppConnection on
     * every access.
     */
    val connectionStateFlow: SharedFlow<ConnectionState> = xmppConnection.stateFlow

    val state: ConnectionState
        get() = xmppConnection.state

    val isServerConnected: Boolean
        get() = xmppConnection.isServerConnected()

    val isChatInitialized: Boolean
        get() = xmppMuc.isChatInitialized

    override val roomJid: EntityBareJid?
        get() = xmppMuc.roomJid

    override val userName: Resourcepart?
        get() = xmppMuc.getNickname()

    override fun login(userId: String, userPassword: String, listener: UserLoginListener?) {
        // The listener is registered before login starts so it can receive the login outcome.
        xmppConnection.addUserLoginListener(listener)
        xmppConnection.login(userId, userPassword)
        // Recorded only after login returns; if login throws, the previous user id remains.
        currentUserId = userId
    }

    override fun disconnect() {
       xmppConnection.disconnect()
    }

    override fun joinToMucRoom(
        roomId: String,
        roomPassword: String,
        lastMessageTime: Date?,
        listener: JoinListener,
        messageListener: ReceivedMessageListener?
    ) {
        Timber.d("joinToMucRoom...")
        // setup comes first, then both listeners are registered before joinRoom, so events raised
        // during the join reach them.
        with(xmppMuc) {
            setup(roomId, currentUserId)
            addJoinListener(listener)
            messageListener?.let { addReceivedMessageListener(it) }
            joinRoom(roomPassword,lastMessageTime)
        }

    }

    override fun leaveRoom() = xmppMuc.leaveRoom()

    override fun removeJoiningListener() {
        xmppMuc.removeJoinListener()
    }

    override fun addReceivedMessageListener(messageListener: ReceivedMessageListener) =
        xmppMuc.addReceivedMessageListener(messageListener)

    override fun removeReceivedMessageListener(messageListener: ReceivedMessageListener) =
        xmppMuc.removeReceivedMessageListener(messageListener)

    /**
     * Uses a static Smack lookup that needs no connection; null when the message has no delay
     * element.
     */
    override fun getDelayInfo(message: Message): DelayInformation? =
        DelayInformationManager.getDelayInformation(message)

    override fun sendMucMessage(message: MessageBuilder): Boolean {
        return xmppMuc.sendMessage(message)
    }

    override fun updateChatMarkerState(newState: ChatMarkersState, messageId: String) =
        xmppMuc.updateChatMarkerState(newState, messageId)

    override fun updateChatMessageState(newState: ChatState) =
        xmppMuc.updateChatMessageState(newState)

    @Throws(
        InterruptedException::class,
        SmackException.NoResponseException::class,
        SmackException.NotConnectedException::class,
        XMPPException.XMPPErrorException::class
    )
    override fun setupPushNotification(
        pushJid: Jid,
        node: String,
        publishOptions: HashMap<String, String>
    ): Boolean {
        val pushNotificationsManager =
            PushNotificationsManager.getInstanceFor(xmppConnection.getConnection())
        // enable is attempted only when the manager reports support, and its Boolean result is
        // returned as is.
        return if (pushNotificationsManager.isSupported) {
            Timber.d( "setupPushNotification: push notification supported.")
            pushNotificationsManager.enable(pushJid, node, publishOptions)
        } else {
            false
        }
    }

    override val multiUserChat: MultiUserChat?
        get() = xmppMuc.getMultiUserChat()

    override fun isUserJoinedMucRoom(): Boolean = xmppMuc.isJoined
    /**
     * Any connection state other than AUTHENTICATED, including a connected but not yet logged-in
     * session, yields false.
     */
    override fun isUserAuthenticated(): Boolean =
        xmppConnection.connectionState == ConnectionState.AUTHENTICATED

    override fun getRealSender(jid: EntityFullJid): EntityJid? = xmppMuc.getRealSender(jid)

    /**
     * These helpers forward straight to xmppMuc's methods of the same names and add nothing.
     */
    fun testlogin() = xmppMuc.testlogin()
    fun testjoin(pass: String) = xmppMuc.testjoin(pass)
    fun testleave() = xmppMuc.testleave()
    fun testInstantShutDown() = xmppMuc.testInstantShutDown()
    fun testConnect() = xmppMuc.testConnect()

}
