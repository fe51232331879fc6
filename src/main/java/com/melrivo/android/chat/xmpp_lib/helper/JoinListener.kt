/*
 * Room join and leave callbacks; the leave reason defaults to empty.
 */
package com.melrivo.android.chat.xmpp_lib.helper

interface JoinListener {
    fun onJoined()

    fun onLeft(reason: String = "")
}
