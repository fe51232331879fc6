package com.melrivo.android.chat.xmpp_lib.melrivo_mcp

import com.melrivo.android.chat.xmpp_lib.melrivo_mcp.element.McIqElements
import com.melrivo.android.chat.xmpp_lib.melrivo_mcp.element.McMessageElements

import org.jivesoftware.smack.Manager
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.XMPPConnection
import org.jivesoftware.smack.XMPPException
import org.jivesoftware.smack.chat2.Chat
import org.jivesoftware.smack.packet.IQ
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.StanzaBuilder

/**
 * Sends the media-call signaling stanzas over the given connection (Manager takes no null one).
 */
internal class McManager(private val conn: XMPPConnection) :
    Manager(conn) {

    /**
     * Sends an "accept" media call IQ stanza using the specified session ID, SDP, and media type.
     *
     * @param sid       The session ID associated with the media call.
     * @param sdp       The Session Description Protocol (SDP) information.
     * @param mediaType The media type of the call, which can be `audio` or `video`.
     */
    @Throws(
        InterruptedException::class,
        SmackException.NoResponseException::class,
        SmackException.NotConnectedException::class,
        XMPPException.XMPPErrorException::class,
    )
    /**
     * Like the other sendIq methods, this blocks until the reply arrives or the connection's reply
     * timeout expires. An error reply is thrown as XMPPErrorException.
     */
    fun sendIqAccept(sid: String, sdp: String, mediaType: MediaType) {
        val accept = McIqElements.AcceptExtension(sid, mediaType, sdp)

        conn?.sendIqRequestAndWaitForResponse(accept)
    }

    /**
     * Sends a "candidate" media call IQ stanza using the specified session ID, SDP candidate, media line index, and media ID.
     *
     * @param sid             The session ID associated with the media call.
     * @param sdp             The media call candidate information.
     * @param sdpMLineIndex   The SDP media line index.
     * @param sdpMid          The SDP media ID.
     */
    @Throws(
        InterruptedException::class,
        SmackException.NoResponseException::class,
        SmackException.NotConnectedException::class,
        XMPPException.XMPPErrorException::class,
    )
    fun sendIqCandidate(
        sid: String, sdp: String, sdpMLineIndex: String, sdpMid: String,
    ) {

        // The media line index is passed as a String, not a number.
        val candidateIQ = McIqElements.CandidateExtension(
            sid, sdp, sdpMLineIndex, sdpMid,
        )

        conn?.sendIqRequestAndWaitForResponse(
            candidateIQ,
        )

    }

    /**
     * Sends an "end" media call IQ stanza using the specified session ID.
     *
     * @param sid The session ID associated with the media call.
     */
    @Throws(
        InterruptedException::class,
        SmackException.NoResponseException::class,
        SmackException.NotConnectedException::class,
        XMPPException.XMPPErrorException::class,
    )
    fun sendIqEnd(sid: String) {

        val endIQ = McIqElements.EndExtension(sid)

        conn?.sendIqRequestAndWaitForResponse(endIQ)

    }

    /**
     * Sends a "reject" media call IQ stanza using the specified session ID and error information.
     *
     * @param sid    The session ID associated with the media call.
     * @param reason The reason of the rejection as a [RejectReason].
     */
    @Throws(
        InterruptedException::class,
        SmackException.NoResponseException::class,
        SmackException.NotConnectedException::class,
        XMPPException.XMPPErrorException::class,
    )
    fun sendIqReject(sid: String, reason: RejectReason) {

        val reject = McIqElements.RejectExtension(sid, reason)

        conn?.sendIqRequestAndWaitForResponse(reject)

    }

    /**
     * Sends a "ringing" media call IQ stanza using the specified session ID.
     *
     * @param sid The session ID associated with the media call.
     */
    @Throws(
        InterruptedException::class,
        SmackException.NoResponseException::class,
        SmackException.NotConnectedException::class,
        XMPPException.XMPPErrorException::class,
    )
    fun sendIqRinging(sid: String) {

        val ringing = McIqElements.RingingExtension(sid).also {
            // The type is forced to set here; the other IQ methods keep whatever type their
            // extension gives.
            it.type = IQ.Type.set
        }
        conn?.sendIqRequestAndWaitForResponse(ringing)

    }

    /**
     * Sends a media call message with a specific state within a chat.
     *
     * @param state      The state of the media call (propose, accept, reject, cancel).
     * @param sid        The session ID associated with the media call.
     * @param isRinging  Whether ringing is supported.
     * @param chat       The chat to send the message in.
     */
    @Throws(InterruptedException::class, SmackException.NotConnectedException::class)
    fun sendMessageWithChat(
        state: McSessionState, sid: String, isRinging: Boolean, chat: Chat?,
    ) {

        // This is exhaustive over McSessionState, so a new state fails to compile until it is
        // mapped here.
        val ext = when (state) {
            McSessionState.propose -> {
                McMessageElements.ProposeExtension(sid, isRinging)
            }

            McSessionState.accept -> {
                McMessageElements.AcceptExtension(sid)
            }

            McSessionState.reject -> {
                McMessageElements.RejectExtension(sid)
            }

            McSessionState.cancel -> {
                McMessageElements.CancelExtension(sid)
            }
        }

        // No recipient is set here; Chat.send addresses the message to the chat's peer.
        val message = StanzaBuilder.buildMessage()
            .ofType(Message.Type.chat)
            .addExtension(ext)
            .build()

        // A null chat drops the message without any error.
        chat?.send(message)

    }

}
