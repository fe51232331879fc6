/*
 * Single-method callback taking a signaling state, the IQ that carried it and a Chat.
 */
package com.melrivo.android.chat.xmpp_lib.melrivo_mcp.listener

import com.melrivo.android.chat.xmpp_lib.melrivo_mcp.McSignalingState
import org.jivesoftware.smack.chat2.Chat
import org.jivesoftware.smack.packet.IQ

fun interface McSignalingListener{
    fun newMcSignalingMessage(mcSignalingState: McSignalingState, iq: IQ, chat: Chat)
}
