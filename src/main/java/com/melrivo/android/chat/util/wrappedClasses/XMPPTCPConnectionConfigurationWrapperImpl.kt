/*
 * Wraps a built Smack TCP connection configuration and also builds one from a
 * ChatConnectionConfig. An instance exposes the wrapped configuration and reports its resource
 * part as the device id. The companion getBuilder applies host, port, XMPP domain,
 * STARTTLS-if-possible security and resource. It turns on Smack's default debugger only when the
 * config's flag is set.
 */
package com.melrivo.android.chat.util.wrappedClasses

import com.melrivo.android.chat.data.model.ChatConnectionConfig

import org.jivesoftware.smack.ConnectionConfiguration
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration

class XMPPTCPConnectionConfigurationWrapperImpl(
    private val config: XMPPTCPConnectionConfiguration
    ) : XMPPTCPConnectionConfigurationWrapper {

        override fun getConfiguration() = config

        override fun getDeviceId(): String {
            // When the configuration came from getBuilder, this is the deviceIdRes passed to
            // setResource.
            return config.resource.toString()
        }


        companion object {

            fun getBuilder(chatConnectionConfig: ChatConnectionConfig): XMPPTCPConnectionConfiguration {
                // Host, port, domain and resource all come from the given config. The stream is
                // encrypted with STARTTLS when the server offers it.
                val builder = XMPPTCPConnectionConfiguration.builder()
                    .setHost(chatConnectionConfig.xmppHost)
                    .setPort(chatConnectionConfig.xmppPort)
                    .also {
                        // also hands back the same builder, so the chain continues whether or not
                        // the debugger was enabled.
                        if (chatConnectionConfig.enableDebugger) it.enableDefaultDebugger()
                    }
                    .setXmppDomain(chatConnectionConfig.xmppDomain)
                    .setSecurityMode(ConnectionConfiguration.SecurityMode.ifpossible)
                    .setResource(chatConnectionConfig.deviceIdRes)

               // Despite its name, getBuilder returns the finished configuration, not the builder.
               return builder.build()
            }
        }
    }
