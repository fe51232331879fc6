/*
 * Renders the chat from the view model's StateFlow and sends user actions back to it. The header's
 * back text leaves the room, and once isClosed turns true the hosting activity is finished. The
 * body switches on the state: a loader, the error text, or in Success either the empty-room screen
 * or a list of room date, bubbles and typing line. Quick replies appear only in Success, and the
 * message box is enabled only in Success while connected.
 */
package com.melrivo.android.chat.ui.chat_mvi.compose

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.melrivo.android.chat.R
import com.melrivo.android.chat.data.entity.ChatMessage.MessageViewState
import com.melrivo.android.chat.data.entity.ChatUser
import com.melrivo.android.chat.ui.base.CreateCharAvatar
import com.melrivo.android.chat.ui.base.theme.subTitleGray
import com.melrivo.android.chat.ui.base.theme.textMsgBlack
import com.melrivo.android.chat.ui.base.theme.textMsgWhite
import com.melrivo.android.chat.ui.base.theme.textTitleBlack
import com.melrivo.android.chat.ui.chat_mvi.ChatViewModel
import com.melrivo.android.chat.ui.chat_mvi.compose.screen.EmptyRoomScreen
import com.melrivo.android.chat.ui.chat_mvi.compose.screen.LoadingScreen
import com.melrivo.android.chat.ui.chat_mvi.data.ChatMessageUiModel
import com.melrivo.android.chat.ui.chat_mvi.data.SealedChatState
import com.melrivo.android.chat.util.formatToChatHeaderDate
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The conversation: header with the other party, the room's messages (or the loading, empty and
 * error screens), a banner while offline, the role's quick replies and the message box.
 */
@Composable
internal fun ChatScreen(viewModel: ChatViewModel, chatUser: ChatUser) {
    val state by viewModel.state.collectAsState()
    // This is null when the context is not an Activity; finishing is then skipped.
    val activity = LocalContext.current as? Activity
    // isClosed is Compose state, so its change recomposes this screen and the effect runs once.
    if (viewModel.isClosed) LaunchedEffect(Unit) { activity?.finish() }
    Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        Row(Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.surface).padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(
                stringResource(R.string.chat_back),
                Modifier.clickable { viewModel.leaveRoom() }.padding(end = 12.dp),
                color = MaterialTheme.colorScheme.onSurface,
            )
            // Shows the first character of the trimmed name, or a space if the name is blank.
            CreateCharAvatar(Modifier.size(36.dp), chatUser.chatWith.trim().firstOrNull() ?: ' ')
            Text(chatUser.userHeaderName, Modifier.padding(start = 12.dp), color = MaterialTheme.colorScheme.onSurface)
        }
        if (!state.hasConnection) {
            Text(
                stringResource(R.string.chat_no_connection),
                Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.error).padding(8.dp),
                color = MaterialTheme.colorScheme.onError,
            )
        }
        // weight(1f) gives the message area all the height left over by the header, banner, quick
        // replies and input.
        val content = Modifier.weight(1f).fillMaxWidth()
        when (val s = state) {
            is SealedChatState.Loading -> LoadingScreen(content)
            is SealedChatState.Error -> Box(content.padding(24.dp), contentAlignment = Alignment.Center) {
                Text(stringResource(R.string.chat_error, s.errorModel.message), style = textTitleBlack)
            }
            is SealedChatState.Success -> if (s.chatMessages.isEmpty()) {
                EmptyRoomScreen(content)
            } else {
                LazyColumn(content.padding(horizontal = 12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    // The room date is the list's first item, above all messages.
                    s.roomCreatedDate?.let { date ->
                        item { RoomDateHeader(date) }
                    }
                    // Keys are message ids, so a message re-added with a new state keeps its item.
                    // Two messages with the same id would crash the list, because LazyColumn keys
                    // must be unique.
                    items(s.chatMessages, key = { it.id }) { MessageBubble(it) }
                    if (s.showTypingIndicator) item { Text(stringResource(R.string.chat_typing, chatUser.chatWith), style = subTitleGray) }
                }
            }
        }
        val quickReplies = (state as? SealedChatState.Success)?.preDefinedMessages
        if (quickReplies != null) {
            LazyRow(Modifier.padding(horizontal = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                items(quickReplies) { quickReply ->
                    val text = stringResource(quickReply.message)
                    Text(
                        text,
                        Modifier.background(MaterialTheme.colorScheme.tertiary, RoundedCornerShape(16.dp))
                            .clickable(enabled = state.hasConnection) { viewModel.sendMessage(text) }
                            .padding(horizontal = 12.dp, vertical = 6.dp),
                        style = textMsgBlack,
                        color = MaterialTheme.colorScheme.onSurface,
                    )
                }
            }
        }
        UserInput(
            enabled = state is SealedChatState.Success && state.hasConnection,
            onMessageSent = { viewModel.sendMessage(it) },
            onFocusChanged = {},
            onTypingChanged = { viewModel.onTypingChanged(it) },
        )
    }
}

@Composable
private fun RoomDateHeader(date: Date) {
    val context = LocalContext.current
    // Maps Compose's layout direction to the View constant that formatToChatHeaderDate takes.
    val direction = if (LocalLayoutDirection.current == LayoutDirection.Rtl) android.view.View.LAYOUT_DIRECTION_RTL else android.view.View.LAYOUT_DIRECTION_LTR
    Text(date.formatToChatHeaderDate(context, direction), Modifier.fillMaxWidth().padding(8.dp), style = subTitleGray)
}

@Composable
private fun MessageBubble(message: ChatMessageUiModel) {
    // Formats the time as HH:mm in the device locale; for example, 9:05 in the evening shows
    // 21:05. A new formatter is built on each recomposition.
    val time = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(message.time))
    // Only this user's messages show a delivery state; for example, a sent READ message shows
    // 21:05, a dot, then the read string.
    val status = if (message.sent) " · " + stringResource(
        when (message.state) {
            MessageViewState.SENDING -> R.string.chat_state_sending
            MessageViewState.SENT -> R.string.chat_state_sent
            MessageViewState.RECEIVED -> R.string.chat_state_received
            MessageViewState.READ -> R.string.chat_state_read
            MessageViewState.FAILED -> R.string.chat_state_failed
        },
    ) else ""
    // Own messages align to the end in the primary colour, and the other party's to the start in
    // the secondary colour.
    Box(Modifier.fillMaxWidth(), contentAlignment = if (message.sent) Alignment.CenterEnd else Alignment.CenterStart) {
        Column(
            Modifier.background(
                if (message.sent) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.secondary,
                RoundedCornerShape(12.dp),
            ).padding(10.dp),
        ) {
            Text(message.text, style = if (message.sent) textMsgWhite else textMsgBlack)
            Text(time + status, style = subTitleGray)
        }
    }
}
