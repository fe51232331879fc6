/*
 * Renders a chat message input: a multi-line outlined text field with a trailing send button, plus
 * previews of both. UserInput keeps the text, the send icon tint and a typing flag in remembered
 * state. Each edit recolors the icon and drives typing reports: true is reported once per burst,
 * and false is reported by a delayed coroutine after two seconds without changes. A send click
 * passes non-blank text to onMessageSent and clears the field, and focus changes go straight to
 * the caller.
 */
package com.melrivo.android.chat.ui.chat_mvi.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.melrivo.android.chat.R
import com.melrivo.android.chat.ui.base.textFieldColors
import com.melrivo.android.chat.ui.base.theme.MelrivoChatTheme
import com.melrivo.android.chat.ui.base.theme.sendIconFocused
import com.melrivo.android.chat.ui.base.theme.sendIconUnfocused
import com.melrivo.android.chat.ui.base.theme.textMsgBlack
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun TrailingIconSend(sendIconTint: Color, onSendClick: () -> Unit) {
    // Stateless: the caller picks the tint and what a click does. UserInput passes sendIconFocused
    // only while the text is non-blank.
    IconButton(onClick = onSendClick) {
        Icon(
            painterResource(R.drawable.ic_send), contentDescription = stringResource(R.string.send_message_icon),
            tint = sendIconTint
        )
    }
}

@MelrivoChatPreview
@Composable
fun TrailingIconSendPrev() {
    // Shows the icon with a fixed black tint and a click that does nothing.
    MelrivoChatTheme {
        TrailingIconSend(Color.Black) {

        }
    }
}

@Composable
fun UserInput(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onMessageSent: (msg: String) -> Unit,
    onFocusChanged: (isFocused: Boolean) -> Unit,
    onTypingChanged: (isTyping: Boolean) -> Unit
) {
    // The only children launched here are the delayed stop reports, so cancelChildren touches
    // nothing else. The scope is cancelled when UserInput leaves composition, which drops any
    // pending report.
    val coroutineScope = rememberCoroutineScope()
    val requester = remember { FocusRequester() }
    var textState by remember { mutableStateOf("") }
    // Tracks whether the text has non-whitespace content, so it changes on every edit and not on
    // focus.
    var sendIconTint by remember { mutableStateOf(sendIconUnfocused) }
    var isTyping by remember { mutableStateOf(false) }

    OutlinedTextField(
        value = textState,
        onValueChange = {
            textState = it
            sendIconTint = if (it.isBlank()) {
                // Whitespace-only text counts as blank, so "  " keeps the unfocused tint. This
                // matches the guard on the send click.
                sendIconUnfocused
            } else {
                sendIconFocused
            }
            if (it.isNotEmpty()) {
                // Reached only for non-empty text. Deleting everything starts no new report, but a
                // stop report already pending still fires.
                if (!isTyping) {
                    // Clears pending stop reports left from an earlier burst, so one cannot fire
                    // false right after this true. Later changes in the same burst clear them
                    // too, before a new one is launched.
                    coroutineScope.coroutineContext.cancelChildren()
                    isTyping = true
                    onTypingChanged(true)
                }
                // Report typing stopped after a short pause
                coroutineScope.coroutineContext.cancelChildren()
                coroutineScope.launch {
                    // Runs for every non-empty change and replaces the pending one, so false is
                    // reported two seconds after the last change.
                    delay(2000L)
                    onTypingChanged(false)
                    // Resetting the flag lets the next non-empty change report true again.
                    isTyping = false
                }

            }
        },
        modifier = Modifier
            .testTag("UserInputContainerId")
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 8.dp)
            .focusRequester(requester)
            .onFocusChanged {
                // Forwarded on every focus event, including repeats with the same value.
                onFocusChanged(it.isFocused)
            }
            .then(modifier),
        enabled = enabled,
        readOnly = false,
        textStyle = textMsgBlack,
        placeholder = {
            Text(stringResource(id = R.string.input_typing_placeholder))
        },
        trailingIcon = {
            if (enabled) {
                // The button is hidden while disabled, so nothing can be sent then.
                TrailingIconSend(
                    sendIconTint = sendIconTint,
                    onSendClick = {
                        if (textState.isNotBlank()) {
                            // Text is sent as typed, with surrounding whitespace. For example, "
                            // hi " is sent as " hi ", while "   " is rejected.
                            onMessageSent(textState)
                            // Assigning state directly bypasses onValueChange, so typing is not
                            // restarted, and any pending stop report fires on its own schedule.
                            textState = ""
                            sendIconTint = sendIconUnfocused
                        }
                    }
                )
            }
        },
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.Sentences,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.None
        ),
        keyboardActions = KeyboardActions.Default,
        singleLine = false,
        maxLines = 5,
        shape = RoundedCornerShape(8.dp),
        colors = textFieldColors
    )
}

@MelrivoChatPreview
@Composable
fun UserInputPrev() {
    MelrivoChatTheme {
        // Preview with no-op callbacks; sending and typing reports have no effect outside the
        // field.
        UserInput(
            onMessageSent = {}, enabled = true,
            onFocusChanged = {},
            onTypingChanged = {}
        )
    }
}
