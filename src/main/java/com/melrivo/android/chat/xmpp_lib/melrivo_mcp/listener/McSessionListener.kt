/*
 * Single-method callback taking a session state, the message that carried it and its Chat.
 */
package com.melrivo.android.chat.xmpp_lib.melrivo_mcp.listener

import com.melrivo.android.chat.xmpp_lib.melrivo_mcp.McSessionState
import org.jivesoftware.smack.chat2.Chat
import org.jivesoftware.smack.packet.Message

fun interface McSessionListener{
    fun newMcSessionMessage(mcSessionState: McSessionState, message: Message, chat: Chat)
}
