/*
 * Holds four fixed lists of quick-reply messages, one for each chat user role, each entry wrapping
 * a string resource ID. getProperPredefinedMessages picks the list for a role and returns that
 * shared instance itself. Because the lists are Compose snapshot state lists, Compose code reading
 * them can react to changes.
 */
package com.melrivo.android.chat.ui.chat_mvi.data

import androidx.compose.runtime.mutableStateListOf
import com.melrivo.android.chat.R
import com.melrivo.android.chat.data.entity.ChatUser.ChatUserRole
import com.melrivo.android.chat.ui.chat_mvi.compose.components.PreDefineMessage

/**
 * Each list is created once, at top level, so every caller asking for the same role gets the same
 * instance.
 */
private val driverPredefineMessages = mutableStateListOf(
    PreDefineMessage(R.string.i_m_on_my_way),
    PreDefineMessage(R.string.what_do_you_see_around_you),
    PreDefineMessage(R.string.what_color_are_you_wearing),
    PreDefineMessage(R.string.I_arrived),
)
private val riderPredefineMessages = mutableStateListOf(
    PreDefineMessage(R.string.i_think_i_see_you),
    PreDefineMessage(R.string.where_are_you_now),
    PreDefineMessage(R.string.i_have_some_luggage),
    PreDefineMessage(R.string.do_you_want_to_meet_halfway),
)

private val clientPredefineMessages = mutableStateListOf(
    PreDefineMessage(R.string.i_ll_be_right_there),
    PreDefineMessage(R.string.i_m_looking_for_you),
    PreDefineMessage(R.string.i_m_waiting),
    PreDefineMessage(R.string.where_are_you),
)

/**
 * Shares three of its four resources with the driver list; only the third entry differs.
 */
private val courierPredefineMessages = mutableStateListOf(
    PreDefineMessage(R.string.i_m_on_my_way),
    PreDefineMessage(R.string.what_do_you_see_around_you),
    PreDefineMessage(R.string.the_gps_is_malfunctioning_could_you_guide_me),
    PreDefineMessage(R.string.I_arrived),
)


/**
 * Returns List rather than the mutable type, so callers cannot add or remove entries without a
 * cast.
 */
fun getProperPredefinedMessages(role: ChatUserRole): List<PreDefineMessage> {
    // The when has no else branch, so it covers every ChatUserRole value, and adding a new role
    // fails to compile until a list is mapped here.
    return when (role) {
        ChatUserRole.DRIVER -> driverPredefineMessages
        ChatUserRole.RIDER -> riderPredefineMessages
        ChatUserRole.EXPRESS_CLIENT -> clientPredefineMessages
        ChatUserRole.EXPRESS_COURIER -> courierPredefineMessages
    }
}
