/*
 * Implements the wrapper by delegating straight to the held XMPPTCPConnection, so connect errors
 * reach the caller unchanged, unlike XmppConnection.connect, which swallows the known kinds.
 */
package com.melrivo.android.chat.xmpp_lib.util

import java.io.IOException

import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.XMPPException
import org.jivesoftware.smack.tcp.XMPPTCPConnection

internal class MelrivoXMPPTCPConnection(override val connection: XMPPTCPConnection) : XMPPTCPConnectionWrapper {

    @Throws(IOException::class, InterruptedException::class, SmackException::class, XMPPException::class)
    override fun connect() {
        connection.connect()
    }

    override fun isAuthenticated() = connection.isAuthenticated
}
