/*
 * Wraps a message stanza's element id string in an inline value class.
 */
package com.melrivo.android.chat.xmpp_lib.melrivo_mcp

@JvmInline
value class MessageStanzaIdData(val stanzaElementId: String)
