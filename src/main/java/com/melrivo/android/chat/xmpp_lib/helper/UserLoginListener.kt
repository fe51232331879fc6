/*
 * Reports a login outcome: success, or failure with its exception.
 */
package com.melrivo.android.chat.xmpp_lib.helper

interface UserLoginListener {
    fun onSuccess()

    fun onFailure(ex: Exception)
}
