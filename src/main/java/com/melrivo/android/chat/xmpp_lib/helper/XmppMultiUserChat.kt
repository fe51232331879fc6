/*
 * Wraps one Smack multi-user chat room behind IXmppMultiUserChat and is shared as a single
 * instance through getInstance. setup must run first: it resolves the room JID on the conference
 * subdomain and stores the MultiUserChat, and until then most members return null or false and
 * room calls are skipped through safe calls. joinRoom registers chatMessageListener and enters the
 * room, using the connection user's localpart as nickname. Incoming stanzas are then wrapped and
 * routed to the registered ReceivedMessageListener as group messages, own messages, chat states or
 * chat markers. Outgoing chat states and markers are sent only while the connection is
 * authenticated and the room is joined.
 */
package com.melrivo.android.chat.xmpp_lib.helper

import com.melrivo.android.chat.xmpp_lib.util.XMPPTCPConnectionWrapper
import com.melrivo.android.chat.xmpp_lib.melrivo_mcp.McMessageMetaData

import java.io.IOException
import java.util.Date
import java.util.concurrent.CopyOnWriteArraySet

import org.jivesoftware.smack.AbstractXMPPConnection
import org.jivesoftware.smack.MessageListener
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.XMPPException
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.MessageBuilder
import org.jivesoftware.smack.packet.Presence
import org.jivesoftware.smack.provider.ProviderManager
import org.jivesoftware.smackx.chat_markers.ChatMarkersState
import org.jivesoftware.smackx.chatstates.ChatState
import org.jivesoftware.smackx.muc.MultiUserChat
import org.jivesoftware.smackx.muc.MultiUserChatManager
import org.jxmpp.JxmppContext
import org.jxmpp.jid.EntityBareJid
import org.jxmpp.jid.EntityFullJid
import org.jxmpp.jid.EntityJid
import org.jxmpp.jid.impl.JidCreate
import org.jxmpp.jid.parts.Domainpart
import org.jxmpp.jid.parts.Localpart
import org.jxmpp.jid.parts.Resourcepart

import timber.log.Timber

/**
 * The primary constructor is private, so instances come from getInstance or from the secondary
 * constructor that also injects a room; the manager defaults to the one Smack keeps for the
 * wrapped connection.
 */
internal class XmppMultiUserChat private constructor(
    private val connectionWrapper: XMPPTCPConnectionWrapper,
    private val multiUserChatManager: MultiUserChatManager = MultiUserChatManager.getInstanceFor(connectionWrapper.connection)
) : IXmppMultiUserChat {

    private var joinListener: JoinListener? = null
    /**
     * Both helpers are obtained once, at construction, from the same connection wrapper; when one
     * is null, the parsing and sending that depend on it are skipped.
     */
    private val xmppChatMarkerState: XmppChatMarker? = XmppChatMarker.getInstance(connectionWrapper)
    private val xmppChatMessageState: XmppChatMessage? = XmppChatMessage.getInstance(connectionWrapper)

    /**
     * Registers the parser for McMessageMetaData so incoming metadata extensions can be read;
     * joinRoom calls this after every successful join, registering again under the same element
     * and namespace.
     */
    private fun addExtensionProvidersToSmack() {
        ProviderManager.addExtensionProvider(
            McMessageMetaData.ELEMENT,
            McMessageMetaData.NAME_SPACE,
            McMessageMetaData.MetaDataProvider()
        )
    }

    private var multiUserChat: MultiUserChat? = null
    /**
     * A copy-on-write set lets the message listener iterate while other threads add or remove
     * listeners.
     */
    private val receivedMessageListeners: CopyOnWriteArraySet<ReceivedMessageListener> =
        CopyOnWriteArraySet<ReceivedMessageListener>()

    fun addJoinListener(listener: JoinListener) {
        this.joinListener = listener
        Timber.i("joinListener ADDED")
    }

    /**
     * Clears the set before adding, so at most one receiver is registered at a time despite the
     * set type.
     */
    fun addReceivedMessageListener(listener: ReceivedMessageListener) {
        receivedMessageListeners.clear()
        receivedMessageListeners.add(listener)
    }

    /**
     * Built as room bare JID, a slash, then the nickname; when a part is null, Kotlin's string
     * template renders it as "null".
     */
    override val from: String get() = "${multiUserChat?.room?.asEntityBareJidString()}/${multiUserChat?.nickname}"

    override fun getMultiUserChat() = multiUserChat

    override fun getNickname(): Resourcepart? = multiUserChat?.nickname

    override fun getNicknameFromConnction(): org.jxmpp.jid.parts.Resourcepart {
        return Resourcepart.fromOrThrowUnchecked(connectionWrapper.connection.user?.asEntityBareJidIfPossible()?.localpart?.asUnescapedString())
    }

    /**
     * Looks up the occupant by room JID and returns the JID the room reports for it, or null when
     * the occupant or that JID is unknown.
     */
    override fun getRealSender(jid: EntityFullJid): EntityJid? = multiUserChat?.getOccupant(jid)?.jid?.asEntityJidIfPossible()


    override val roomJid: EntityBareJid? get() = multiUserChat?.room?.asEntityBareJidIfPossible()

    val isChatInitialized: Boolean
        get() = multiUserChat != null

    override val isJoined: Boolean
        get() = multiUserChat?.isJoined ?: false

    /**
     * Fallback nickname set by setup and used by isMsgFromMe while the room has no nickname.
     */
    private var currentUserId: String = ""
    /**
     * A groupchat message counts only when it has a non-blank stanza id and a body, so bodyless
     * chat states and markers fall through to the later branches of the listener.
     */
    override fun isMsgFromGroupChat(msg: Message): Boolean =
        if (msg.type == Message.Type.groupchat) !msg.stanzaId.isNullOrBlank() && msg.body != null else false
    override fun isMsgFromMe(from: EntityFullJid): Boolean {
        val realNick = multiUserChat?.getOccupant(from)?.nick
        Timber.d("isMsgFromMe: realNick $realNick getNickname ${getNickname()} multiUserChat $multiUserChat")
        val myNick = getNickname() ?: currentUserId
        return if (realNick == null) {
            // no occupant known: compare the resource part of the sender JID
            getRealNameFromJid(from) == myNick.toString()
        } else {
            realNick.toString() == myNick.toString()
        }
    }

    /**
     * Returns the text after the last slash, or the whole string when there is no slash.
     */
    private fun getRealNameFromJid(from: EntityFullJid): String? {
        val MUT_CHAT_MEMBER_DELIMITER = '/'
        val realString = from.toString() as String
        return realString.substringAfterLast(MUT_CHAT_MEMBER_DELIMITER, realString)
    }

    /**
     * Only logs; the branches differ just in their label. NoResponseException is tested before
     * SmackException because it is a subclass, and a when takes the first matching branch.
     */
    private fun onMucError(e: Exception) {
        val message = e.message
        Timber.i("*_* onMucError *_* =>$message ${e.printStackTrace()} *_*")
        when (e) {
            is XMPPException -> {
                // A generic, 'if anything goes wrong' exception.
                val msg = e.message

                Timber.d(" XMPPException $msg ${e.printStackTrace()}")
            }
            is SmackException.NoResponseException -> {
                val msg = e.message
                Timber.d(" NoResponseException $msg ${e.printStackTrace()}")
            }
            is SmackException -> {
                val msg = e.message

                Timber.d(" SmackException $msg ${e.printStackTrace()}")
            }
            is IOException -> {
                val msg = e.message
                Timber.d(" IOException $msg ${e.printStackTrace()}")
            }
            is InterruptedException -> {
                val msg = e.message

                Timber.d(" InterruptedException $msg ${e.printStackTrace()}")
            }
            else -> {
                val msg = e.toString()

                Timber.d("**** unhandled exception $msg stacktrace: ${e.printStackTrace()}")
            }
        }
    }

    override fun joinRoom(roomPassword: String, date: Date?) {
        Timber.i("joinRoom , isJoined = $isJoined")


        // Leaving first also removes chatMessageListener, so the later add does not register it
        // twice; a failed leave is logged and joining still goes on.
        if (isJoined) {
            multiUserChat?.removeMessageListener(chatMessageListener)
            try {
                Timber.i("joinRoom , multiUserChat.leave()}")
                multiUserChat?.leave()
                Timber.i("joinRoom ,leaved}")
            } catch (exception: Exception) {
                Timber.i("* joinRoom , *catch* ${exception.message}")
                onMucError(exception)
            }
        }
        // Before setup, multiUserChat is null, so the configuration is null and the room calls
        // below are skipped.
        val enterConfiguration = multiUserChat?.getEnterConfigurationBuilder(getNicknameFromConnction())
        enterConfiguration?.withPassword(roomPassword)
        var configuration = enterConfiguration?.build()
        try {
            Timber.i("joinRoom , multiUserChat.join()")
            // The listener is added before join so that messages the room sends while the user
            // enters, such as history, are caught.
            multiUserChat?.addMessageListener(chatMessageListener)

            multiUserChat?.join(configuration)
            joinListener?.onJoined()
            addExtensionProvidersToSmack()
            Timber.d("joined room -> OK")
        } catch (exception: Exception) {
            onMucError(exception)
            throw exception
        }
    }


    /**
     * Calls onLeft first, detaches both listeners, and sends a leave only when joined; errors are
     * logged, not thrown.
     */
    override fun leaveRoom() {
        try {
            joinListener?.onLeft()
            multiUserChat?.removeMessageListener(chatMessageListener)
            joinListener = null
            if (isJoined) {
                multiUserChat?.leave()
            }
        } catch (e: Exception) {
            onMucError(e)
        }
    }

    fun removeJoinListener() {
        joinListener = null
    }

    fun removeReceivedMessageListener(listener: ReceivedMessageListener) {
        receivedMessageListeners.remove(listener)
    }


    /**
     * Returns false after logging any exception, instead of propagating it.
     */
    override fun sendMessage(message: MessageBuilder): Boolean {
        try {
            multiUserChat?.sendMessage(message)
            return true
        } catch (exception: Exception) {
            onMucError(exception)
        }
        return false
    }


    /**
     * Resolves the room on the "conference." subdomain of the connected service.
     */
    override fun setup(roomId: String, userID: String) {
        val roomName = Localpart.from(roomId, JxmppContext.getDefaultContext())
        val subdomain = Domainpart.from("conference." + connectionWrapper.connection.xmppServiceDomain.domain, JxmppContext.getDefaultContext())
        val roomJid = JidCreate.domainBareFrom(subdomain)

        val entityBareJid: EntityBareJid = JidCreate.entityBareFrom("$roomName@$roomJid")
        currentUserId =  userID
        multiUserChat = multiUserChatManager.getMultiUserChat(entityBareJid)

        Timber.d("setup: $multiUserChat")
    }

    /**
     * The test helpers drive the connection and the room directly; testleave skips the listener
     * cleanup that leaveRoom performs.
     */
    fun testConnect(): AbstractXMPPConnection {
        return connectionWrapper.connection.connect()
    }

    fun testInstantShutDown() {
        connectionWrapper.connection.instantShutdown()
    }

    fun testjoin(pass: String) {
        joinRoom(pass,(Date()))

    }

    fun testleave(): Presence? {
        return multiUserChat?.leave()
    }

    fun testlogin() {
        connectionWrapper.connection.login()
    }

    /**
     * Checks each incoming message in order: group messages and qualifying chat states return
     * early, while the marker branch does not, so the bodyless bare-JID check below can still run
     * after it.
     */
    private var chatMessageListener: MessageListener =
        MessageListener { message ->
            Timber.d("chatMessageListener: chat from ${message.from} body ${message.body}")
            // Attaches the parsed metadata and the stanza-id element when the helper finds them.
            val messageWrapper = SmackMessageWrapper(message).apply {
                xmppChatMessageState?.getMessageMetaData(message)?.let { this.metaData = it }
                xmppChatMessageState?.getMessageStanzaIdElement(message)?.let { this.stanzaIdData = it }
            }
            Timber.d("chatMessageListener: message wrapper object $messageWrapper")
            // This is null when the sender has no resource, such as the room's bare JID.
            val fromJid = message.from.asEntityFullJidIfPossible()

            if (isMsgFromGroupChat(messageWrapper.message)) {
                if (fromJid != null && isMsgFromMe(fromJid)) {
                    receivedMessageListeners.forEach { listener ->
                        listener.onReceivedMyMessage(messageWrapper)
                    }
                } else {
                    receivedMessageListeners.forEach { listener ->
                        listener.onReceivedMessage(messageWrapper)
                    }
                }
                return@MessageListener
            }

            val chatMessage = xmppChatMessageState?.getChatStateMessage(message)
            if (chatMessage != null) {
                // Chat states are forwarded only when they come from others and carry no stanza
                // id; otherwise processing continues to the marker check.
                if (!isMsgFromMe(fromJid!!) && message.stanzaId.isNullOrBlank()) {
                    receivedMessageListeners.forEach { listener ->
                        listener.onReceivedChatState(chatMessage, message)
                    }
                    return@MessageListener
                }
            }

            val chatMarkerMsg: MarkerStateWrapper? = xmppChatMarkerState?.getChatMarkerStateMessage(message)
            if (chatMarkerMsg != null) {
                // Markers are forwarded only when they come from someone other than this user.
                if (!isMsgFromMe(fromJid!!)) receivedMessageListeners.forEach { listener ->
                    listener.onReceivedChatMarkers(chatMarkerMsg)
                }
            }

            if (message.from.isEntityBareJid && message.body.isNullOrBlank()) {
                // bodyless messages from a bare JID are forwarded as plain messages
                receivedMessageListeners.forEach { listener ->
                    listener.onReceivedMessage(messageWrapper)
                }
            }
        }

    override fun updateChatMarkerState(newState: ChatMarkersState, messageId: String) {
        Timber.d("updateChatMarkerState: ${newState.name}")
        // The marker is sent only when a room is set up, the connection is authenticated and the
        // room is joined; otherwise the update is dropped.
        if (multiUserChat != null && connectionWrapper.isAuthenticated() && multiUserChat!!.isJoined)
            xmppChatMarkerState?.updateMarkerState(/* id = */ messageId,
                /* newMarkerState =*/ newState,
                /* destination = */ multiUserChat!!)
    }


    override fun updateChatMessageState(newState: ChatState) {
        Timber.d("updateChatMessageState: ${newState.name}")
        if (multiUserChat != null && connectionWrapper.isAuthenticated() && multiUserChat!!.isJoined)
        // The same three conditions gate chat-state updates.
        xmppChatMessageState?.updateChatState(newState = newState, muc = multiUserChat!!)
    }

    companion object {
        private var instance: XmppMultiUserChat? = null

        /**
         * Synchronized so that concurrent first calls create only one instance; later calls ignore
         * the passed connection and return the first instance.
         */
        @Synchronized
        fun getInstance(connection: XMPPTCPConnectionWrapper): XmppMultiUserChat {
            if (instance == null) {
                instance = XmppMultiUserChat(connection)
            }
            return instance!!
        }
    }

    /**
     * Injects a ready room and manager, so setup is not needed; it does not set or read the shared
     * instance.
     */
    constructor(
        connection: XMPPTCPConnectionWrapper,
        multiUserChat: MultiUserChat,
        multiUserChatManager: MultiUserChatManager
    ) : this(connection, multiUserChatManager) {
        this.multiUserChat = multiUserChat
    }
}
