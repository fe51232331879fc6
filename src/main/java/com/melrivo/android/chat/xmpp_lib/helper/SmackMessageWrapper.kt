/*
 * Wraps a received Smack message with optional metadata and stanza-id data, both mutable so they
 * can be attached later.
 */
package com.melrivo.android.chat.xmpp_lib.helper

import com.melrivo.android.chat.xmpp_lib.melrivo_mcp.MessageMetaData
import com.melrivo.android.chat.xmpp_lib.melrivo_mcp.MessageStanzaIdData

import org.jivesoftware.smack.packet.Message

data class SmackMessageWrapper(
    val message: Message,
    var metaData: MessageMetaData? = null,
    var stanzaIdData: MessageStanzaIdData? = null,
)
