/*
 * Hands out a Smack XMPP TCP connection configuration and a device id.
 */
package com.melrivo.android.chat.util.wrappedClasses

import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration

interface XMPPTCPConnectionConfigurationWrapper {
    fun getConfiguration(): XMPPTCPConnectionConfiguration

    fun getDeviceId(): String
}
