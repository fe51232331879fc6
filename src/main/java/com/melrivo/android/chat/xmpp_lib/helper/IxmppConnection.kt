/*
 * Declares an XMPP TCP connection contract: connect, log in, disconnect, expose state and notify a
 * login listener.
 */
package com.melrivo.android.chat.xmpp_lib.helper

import org.jivesoftware.smack.tcp.XMPPTCPConnection

interface IxmppConnection {
    val connectionState: ConnectionState?

    fun getConnection(): XMPPTCPConnection

    fun login(
        userId: String,
        userPassword: String,
    )

    fun connect()

    fun disconnect()

    fun addUserLoginListener(listener: UserLoginListener?)
}
