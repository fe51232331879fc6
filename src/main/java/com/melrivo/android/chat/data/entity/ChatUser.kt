/*
 * Holds one chat participant's identifiers, credentials, role, Smack chat state and parsed login
 * token, and derives a short display name from chatWith; every field is mutable and the class
 * implements Serializable.
 */
package com.melrivo.android.chat.data.entity

import com.melrivo.android.chat.data.model.LoginParsedToken
import org.jivesoftware.smackx.chatstates.ChatState
import java.io.Serializable
import java.util.Date
import java.util.Locale

data class ChatUser constructor(
    var id: String,
    var avatar: String? = null,
    var userId: String? = null,
    var userPassword: String? = null,
    var roomId: String? = null,
    var roomPassword: String? = null,
    var chatWith: String,
    var driverArriveAt: Int? = null,
    var role: ChatUserRole = ChatUserRole.RIDER,
    var state: ChatState = ChatState.active,
    var createdAt: Date? = null,
    var associatedUserPhone: String? = null,
    var token: LoginParsedToken? = null,
) : Serializable {

    enum class ChatUserRole {
        DRIVER, RIDER, EXPRESS_CLIENT, EXPRESS_COURIER
    }

    /**
     * Trims chatWith and cuts it just after the first letter following the first space, then
     * upper-cases that letter and adds a dot. For example, "john smith" has its space at 4, so the
     * cut falls at 6, and "john s" becomes "john S.". With no space, or when the cut would reach
     * the end of the name, the untrimmed chatWith is returned.
     */
    val userHeaderName: String
        get() {
            val s = chatWith.trim()
            val positionSpace = s.indexOfFirst { it == ' ' }
            val getIndex = if (positionSpace + 2 < s.length) {
                positionSpace + 2
            } else {
                0
            }
            val firstTwo = s.subSequence(0, getIndex)
            return if (firstTwo.length > 1) {
                // Replace the last character with its upper-case form followed by a dot
                val lastChar = firstTwo[firstTwo.length - 1].toString()
                firstTwo.replaceRange(firstTwo.length - 1, firstTwo.length, "${lastChar.uppercase(Locale.ROOT)}.").toString()
            } else {
                chatWith
            }
        }

    /**
     * Keeps the text through the character after the first space, without trimming, upper-casing
     * or a dot.
     */
    val userHeaderNameold: String
        get() {
            val positionSpace = chatWith.indexOfFirst { it == ' ' }
            val firstTwo = chatWith.subSequence(0, positionSpace + 2)
            return if (firstTwo.length > 1) firstTwo.toString()
            else chatWith
        }
}
