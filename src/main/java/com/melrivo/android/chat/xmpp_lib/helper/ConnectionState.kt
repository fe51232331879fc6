/*
 * Lists the phases an XMPP connection can report, including failure.
 */
package com.melrivo.android.chat.xmpp_lib.helper

enum class ConnectionState {
  CONNECTING,
  CONNECTED,
  AUTHENTICATED, // Logged In
  DISCONNECTED,
  ERROR,
}
