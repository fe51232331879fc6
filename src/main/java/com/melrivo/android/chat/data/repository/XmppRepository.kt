/*
 * Wraps an XmppManager for the chat layer. It exposes the manager's connection-state flow, passes
 * room joins, sends and listeners through, and turns the callback-based login into a suspend call.
 * It also builds ChatUserMessage values from Smack message wrappers, choosing a timestamp and a
 * view state for each. It maps the app's MessageViewState to chat-marker states and back.
 * buildUserMessageToSend needs the manager's roomJid to be set, so it belongs after a room has
 * been joined.
 */
package com.melrivo.android.chat.data.repository

import com.melrivo.android.chat.data.entity.ChatMessage.MessageType
import com.melrivo.android.chat.data.entity.ChatMessage.MessageViewState
import com.melrivo.android.chat.data.model.response.PushTokenResponse
import com.melrivo.android.chat.ui.chat_mvi.data.ChatUserMessage
import com.melrivo.android.chat.xmpp_lib.XmppManager
import com.melrivo.android.chat.xmpp_lib.helper.ConnectionState
import com.melrivo.android.chat.xmpp_lib.helper.JoinListener
import com.melrivo.android.chat.xmpp_lib.helper.ReceivedMessageListener
import com.melrivo.android.chat.xmpp_lib.helper.SmackMessageWrapper
import com.melrivo.android.chat.xmpp_lib.helper.UserLoginListener
import java.util.Date
import java.util.HashMap
import java.util.UUID
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import org.jivesoftware.smack.AbstractXMPPConnection
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.XMPPException
import org.jivesoftware.smack.packet.MessageBuilder
import org.jivesoftware.smack.packet.Presence
import org.jivesoftware.smackx.chat_markers.ChatMarkersState
import org.jivesoftware.smackx.chatstates.ChatState
import org.jxmpp.jid.impl.JidCreate
import org.jxmpp.stringprep.XmppStringprepException

class XmppRepository(private val xmppManager : XmppManager) {

    /**
     * Read once at construction; getConnectionStateFlow always returns this same instance.
     */
    private val connectionStateFlow : SharedFlow<ConnectionState> = xmppManager.connectionStateFlow

    fun removeJoiningListener() = xmppManager.removeJoiningListener()

    fun disconnect() = xmppManager.disconnect()

    fun getConnectionStateFlow(): SharedFlow<ConnectionState> = connectionStateFlow

    fun leaveRoom() = xmppManager.leaveRoom()

    fun isChatInitialized() = xmppManager.isChatInitialized

    fun isServerConnected() = xmppManager.isServerConnected

    fun isUserJoined() = xmppManager.isUserJoinedMucRoom()

    fun testConnect(): AbstractXMPPConnection = xmppManager.testConnect()

    fun testInstantShutDown() = xmppManager.testInstantShutDown()

    fun testjoin(pass: String) = xmppManager.testjoin(pass)

    fun testleave(): Presence? = xmppManager.testleave()

    fun testlogin() = xmppManager.testlogin()

    @Throws(
        InterruptedException::class,
        SmackException.NoResponseException::class,
        SmackException.NotConnectedException::class,
        XMPPException.XMPPErrorException::class,
        XmppStringprepException::class
    )
    /**
     * Puts the registration id into a single-entry map and hands it, with the push server's bare
     * JID and node, to the manager, returning the manager's Boolean. JidCreate.bareFrom throws
     * XmppStringprepException when pushServerJid is not a valid JID.
     */
    fun setupPushNotification(params : PushTokenResponse.Xmpp): Boolean {

        val map = HashMap<String, String>()
        map["urn:melrivo:chat:push:registration-id"] = params.fromOptions.urnMelrivoChatPushRegistrationId
        val jid = JidCreate.bareFrom(params.pushServerJid)

        return xmppManager.setupPushNotification(jid, params.node, map)
    }

    suspend fun joinRoom(
        roomId: String, roomPassword: String,
        lastMessageTime: Date? = null,
        joinListener: JoinListener,
        messageListener: ReceivedMessageListener? = null
    ) {
        // lastMessageTime and messageListener are passed through as given, null included.
        xmppManager.joinToMucRoom(
            roomId,
            roomPassword, lastMessageTime,
            joinListener, messageListener
        )
    }

    suspend fun login(jid : String, token : String): Boolean {
        // Suspends until the manager calls back through UserLoginListener: success resumes with
        // true, and failure rethrows the exception from this call. The isActive checks skip
        // resuming a continuation that is already done, since resuming twice would throw. No
        // cancellation handler is registered, so cancelling only stops the waiting.
        return suspendCancellableCoroutine { cont ->
            xmppManager.login(jid, token, object : UserLoginListener {
            override fun onSuccess() {
                if(cont.isActive) {
                    cont.resumeWith(Result.success(true))
                }
            }

            override fun onFailure(ex: Exception) {
                if(cont.isActive) {
                    cont.resumeWith(Result.failure(ex))
                }
            }
        })

        }
    }

    fun addReceivedMessageListener(messageListener: ReceivedMessageListener) = xmppManager.addReceivedMessageListener(messageListener)

    fun removeReceivedMessageListener(messageListener: ReceivedMessageListener) = xmppManager.removeReceivedMessageListener(messageListener)

    fun sendMessage(message : MessageBuilder): Boolean = xmppManager.sendMucMessage(message)

    /**
     * Time falls back in order. Metadata dateInMillis is used if present. If not, the delay stamp
     * is used; a delayed message with stamp 1000 and no metadata gets time 1000. With neither, the
     * current time is used.
     */
    fun buildUserMessageAsSender(messageWrap : SmackMessageWrapper): ChatUserMessage {
        return ChatUserMessage.fromSmackMessage(messageWrap).copy(
            sent = true,
            state = MessageViewState.SENT,
            // metadata date, then the delay stamp, then the current time
            time = messageWrap.metaData?.dateInMillis
                ?: (xmppManager.getDelayInfo(messageWrap.message)?.stamp?.time
                    ?: Date().time)
        )
    }

    /**
     * Uses the same time fallback as the sender variant and differs only in sent = false and the
     * RECEIVED state.
     */
    fun buildUserMessageAsReceiver(messageWrap : SmackMessageWrapper): ChatUserMessage {
        return ChatUserMessage.fromSmackMessage(messageWrap).copy(
            sent = false,
            state = MessageViewState.RECEIVED,
            // metadata date, then the delay stamp, then the current time
            time = messageWrap.metaData?.dateInMillis
                ?: (xmppManager.getDelayInfo(messageWrap.message)?.stamp?.time
                    ?: Date().time)
        )
    }

    /**
     * Each call gets a fresh random UUID id and starts in SENDING. A null roomJid makes the !!
     * throw NullPointerException.
     */
    fun buildUserMessageToSend(body: String): ChatUserMessage {
        return ChatUserMessage(
            id = UUID.randomUUID().toString(),
            from = xmppManager.userName.toString(),
            portrate = "",
            roomId = ChatUserMessage.getRoomId(xmppManager.roomJid!!),
            sent = true,
            text = body,
            type = MessageType.SENT_MESSAGE,
            state = MessageViewState.SENDING,
            time = Date().time
        )
    }

    /**
     * Any marker other than received or displayed, such as markable, maps to SENT.
     */
    fun getMessageViewState(markerState : ChatMarkersState) : MessageViewState {
        return when (markerState) {
            ChatMarkersState.received -> MessageViewState.RECEIVED
            ChatMarkersState.displayed -> MessageViewState.READ
            else -> MessageViewState.SENT
        }
    }


    fun updateChatMarkerState(newState: MessageViewState, messageId: String) {
        // Maps the other way: anything but RECEIVED or READ, SENT included, becomes markable.
        // Reading that back through getMessageViewState gives SENT again.
        return xmppManager.updateChatMarkerState(when (newState) {
            MessageViewState.RECEIVED -> ChatMarkersState.received
            MessageViewState.READ -> ChatMarkersState.displayed
            else -> ChatMarkersState.markable
        },
            messageId)

    }

    /**
     * Passes the chat state, such as composing or paused, straight to the manager.
     */
    fun updateChatMessageState(newState: ChatState) = xmppManager.updateChatMessageState(newState)

    companion object {
        private const val TAG = "XmppRepository"
    }
}
