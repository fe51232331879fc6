/*
 * Callbacks for incoming traffic, split into other people's messages, the user's own messages,
 * chat-state notifications and chat-marker updates.
 */
package com.melrivo.android.chat.xmpp_lib.helper

import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smackx.chatstates.ChatState

interface ReceivedMessageListener {
    fun onReceivedMessage(messageWrap: SmackMessageWrapper)

    fun onReceivedMyMessage(messageWrap: SmackMessageWrapper)

    fun onReceivedChatState(
        state: ChatState,
        message: Message,
    )

    fun onReceivedChatMarkers(markerStateWrapper: MarkerStateWrapper)
}
