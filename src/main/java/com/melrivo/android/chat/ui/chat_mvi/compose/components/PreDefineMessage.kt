package com.melrivo.android.chat.ui.chat_mvi.compose.components

import androidx.annotation.StringRes

/** A quick reply offered under the messages; tapping it sends its text. */
data class PreDefineMessage(@StringRes val message: Int)
