/*
 * Pairs a chat-marker state with the id of the message it refers to.
 */
package com.melrivo.android.chat.xmpp_lib.helper

import org.jivesoftware.smackx.chat_markers.ChatMarkersState

data class MarkerStateWrapper(val state: ChatMarkersState, val id: String)
