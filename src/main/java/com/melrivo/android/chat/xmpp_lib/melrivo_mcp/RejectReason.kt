/*
 * Reasons for rejecting a session; RejectExtension writes the constant's name as an element name.
 */
package com.melrivo.android.chat.xmpp_lib.melrivo_mcp

enum class RejectReason {
    intentional,
    busy
}
