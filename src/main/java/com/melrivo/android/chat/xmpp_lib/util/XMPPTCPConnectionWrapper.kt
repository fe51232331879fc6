/*
 * Abstracts the connection operations needed elsewhere: connecting, checking authentication, and
 * reaching the underlying XMPPTCPConnection behind a delegating implementation.
 */
package com.melrivo.android.chat.xmpp_lib.util

import java.io.IOException

import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.XMPPException
import org.jivesoftware.smack.tcp.XMPPTCPConnection

internal interface XMPPTCPConnectionWrapper {
    @Throws(IOException::class, InterruptedException::class, SmackException::class, XMPPException::class)
    fun connect()
    val connection: XMPPTCPConnection
    fun isAuthenticated(): Boolean
}
