package com.melrivo.android.chat.data.model

/** Where the XMPP server is: host and port to connect to, its domain, and this device's resource. */
data class ChatConnectionConfig(
    val xmppHost: String,
    val xmppPort: Int,
    val enableDebugger: Boolean,
    val xmppDomain: String,
    val deviceIdRes: String,
)
