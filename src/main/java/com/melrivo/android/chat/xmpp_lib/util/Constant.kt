/*
 * Shared constants; TIME_OUT serves as the XMPP reply timeout in milliseconds.
 */
package com.melrivo.android.chat.xmpp_lib.util

object Constant {
    const val TIME_OUT = 10000L

    const val XMPP_ROOM_DOMAIN_PREFIX = "conference."

    const val CHAT_SUBJECT = "Chat Driver/Client"

}
