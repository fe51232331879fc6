/*
 * Four user kinds, each mapped one-to-one onto the ChatUser.ChatUserRole constant of the same
 * name.
 */
package com.melrivo.android.chat.data.model

import com.melrivo.android.chat.data.entity.ChatUser

enum class UserType {
    RIDER,
    DRIVER,
    EXPRESS_CLIENT,
    EXPRESS_COURIER;


    /**
     * The when has no else branch, so a new constant without a mapping fails to compile.
     */
    fun toChatUserRole() = when (this) {
        RIDER -> ChatUser.ChatUserRole.RIDER
        DRIVER -> ChatUser.ChatUserRole.DRIVER
        EXPRESS_CLIENT -> ChatUser.ChatUserRole.EXPRESS_CLIENT
        EXPRESS_COURIER -> ChatUser.ChatUserRole.EXPRESS_COURIER
    }
}
