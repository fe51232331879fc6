/*
 * Builds and sends XEP-0333 chat markers to a multi-user chat room, and reads which marker an
 * incoming message carries. getInstance creates one process-wide instance from the first
 * connection wrapper it receives and returns that instance afterwards. Outgoing markers go through
 * updateMarkerState, which builds the stanza and only logs failures. Incoming messages are turned
 * into a MarkerStateWrapper by getChatMarkerStateMessage.
 */
package com.melrivo.android.chat.xmpp_lib.helper

import com.melrivo.android.chat.xmpp_lib.util.XMPPTCPConnectionWrapper

import java.io.IOException

import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.XMPPException
import org.jivesoftware.smack.chat2.Chat
import org.jivesoftware.smack.chat2.ChatManager
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.MessageBuilder
import org.jivesoftware.smack.packet.StanzaBuilder
import org.jivesoftware.smackx.chat_markers.ChatMarkersState
import org.jivesoftware.smackx.chat_markers.element.ChatMarkersElements
import org.jivesoftware.smackx.muc.MultiUserChat

import timber.log.Timber

internal class XmppChatMarker(conn: XMPPTCPConnectionWrapper) {
    private val chatManager: ChatManager = ChatManager.getInstanceFor(conn.connection)
    private var chat: Chat? = null

    private fun buildMarkerStateMessage(
        newState: ChatMarkersState,
        messageId: String,
    ): MessageBuilder {
        // Markable carries no id, so messageId is ignored for it; for example, (received, "m1")
        // gives a ReceivedExtension with id m1.
        val element =
            when (newState) {
                ChatMarkersState.markable -> ChatMarkersElements.MarkableExtension.INSTANCE
                ChatMarkersState.received -> ChatMarkersElements.ReceivedExtension(messageId)
                ChatMarkersState.displayed -> ChatMarkersElements.DisplayedExtension(messageId)
                ChatMarkersState.acknowledged -> ChatMarkersElements.AcknowledgedExtension(messageId)
                else -> null
            }

        // No recipient or type is set here; addressing is left to the room's sendMessage.
        return StanzaBuilder.buildMessage()
            .addExtension(element)
    }

    /**
     * Logs the failure by exception type at debug level and throws nothing, so send errors never
     * reach the caller.
     */
    private fun onChatMarkerError(ex: Exception) {
        when (ex) {
            is XMPPException -> Timber.d(" XMPPException " + ex.stackTrace)
            is SmackException -> Timber.d(" SmackException  " + ex.stackTrace)
            is IOException -> Timber.d(" IOException  $ex")
            is InterruptedException -> Timber.d(" InterruptedException  " + ex.stackTrace)
            else -> Timber.d(" Unhandled exception  " + ex.stackTrace)
        }
    }

    /**
     * Looks for each marker extension and returns the first match in the order markable,
     * displayed, received, acknowledged. For example, a message that carries both displayed and
     * received yields displayed. Markable gets an empty id because it names no earlier message,
     * and a message with no marker gives null.
     */
    fun getChatMarkerStateMessage(msg: Message): MarkerStateWrapper? {
        val markableExtension = msg.getExtension(ChatMarkersElements.MarkableExtension.QNAME)
        val displayedMarker = msg.getExtension(ChatMarkersElements.DisplayedExtension.QNAME)
        val receivedMarker = msg.getExtension(ChatMarkersElements.ReceivedExtension.QNAME)
        val acknowledgedMarker = msg.getExtension(ChatMarkersElements.AcknowledgedExtension.QNAME)

        return when {
            markableExtension != null ->
                MarkerStateWrapper(
                    ChatMarkersState.markable,
                    "",
                )

            displayedMarker != null -> {
                // The cast expects this QName to be parsed as a DisplayedExtension; any other
                // class throws ClassCastException out of this method.
                val id = (displayedMarker as ChatMarkersElements.DisplayedExtension).id
                MarkerStateWrapper(
                    ChatMarkersState.displayed,
                    id,
                )
            }

            receivedMarker != null -> {
                val id = (receivedMarker as ChatMarkersElements.ReceivedExtension).id
                MarkerStateWrapper(
                    ChatMarkersState.received,
                    id,
                )
            }

            acknowledgedMarker != null -> {
                val id = (acknowledgedMarker as ChatMarkersElements.AcknowledgedExtension).id
                MarkerStateWrapper(
                    ChatMarkersState.acknowledged,
                    id,
                )
            }

            else -> null
        }
    }

    /**
     * Sends the marker to the given room. Any exception, interruption included, is caught and only
     * logged, so the caller cannot tell whether the marker went out.
     */
    fun updateMarkerState(
        messageId: String,
        newState: ChatMarkersState,
        muc: MultiUserChat,
    ) {
        try {
            muc.sendMessage(buildMarkerStateMessage(newState, messageId))
        } catch (ex: Exception) {
            onChatMarkerError(ex)
        }
    }

    companion object {
        /**
         * Read and written only inside the synchronized getInstance.
         */
        private var instance: XmppChatMarker? = null

        @Synchronized
        fun getInstance(conn: XMPPTCPConnectionWrapper): XmppChatMarker {
            // conn is used only on the first call; later calls return the cached instance even
            // when given a different connection.
            if (instance == null) {
                instance = XmppChatMarker(conn)
            }
            return instance!!
        }
    }
}
