/*
 * Internal login outcome: Success, or Error carrying the exception that caused the failure.
 */
package com.melrivo.android.chat.data.model.login

internal sealed class LoginResult {
    class Success : LoginResult()
    class Error(val ex: Exception) : LoginResult()
}
