/*
 * Drives the chat screen through one StateFlow of SealedChatState. connectToChat runs the set-up
 * in a fixed order: back-end log-in, token parsing and caching, XMPP log-in and room join on the
 * IO dispatcher, then saving the last user and room, the room's first-seen date and the push
 * registrations. Any exception in that chain becomes an Error state. After that, the Smack
 * listeners and sendMessage add messages to chatRepository's list and call publish, which rebuilds
 * a Success state from that list. setServiceData must be called before the push steps read the
 * lateinit serviceData.
 */
package com.melrivo.android.chat.ui.chat_mvi

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrivo.android.chat.data.entity.ChatMessage.MessageViewState
import com.melrivo.android.chat.data.entity.ChatUser
import com.melrivo.android.chat.data.model.LoginParsedToken
import com.melrivo.android.chat.data.model.ServiceData
import com.melrivo.android.chat.data.model.login.LoginParams
import com.melrivo.android.chat.data.repository.ChatRepository
import com.melrivo.android.chat.data.repository.IUserRepository
import com.melrivo.android.chat.data.repository.XmppRepository
import com.melrivo.android.chat.domian.LoginUseCase
import com.melrivo.android.chat.notification.PushNotificationManager
import com.melrivo.android.chat.ui.chat_mvi.data.ChatMessageUiModel
import com.melrivo.android.chat.ui.chat_mvi.data.ChatUserMessage
import com.melrivo.android.chat.ui.chat_mvi.data.ErrorModel
import com.melrivo.android.chat.ui.chat_mvi.data.SealedChatState
import com.melrivo.android.chat.ui.chat_mvi.data.getProperPredefinedMessages
import com.melrivo.android.chat.util.CrashesManager
import com.melrivo.android.chat.util.LoginJwt
import com.melrivo.android.chat.xmpp_lib.helper.JoinListener
import com.melrivo.android.chat.xmpp_lib.helper.MarkerStateWrapper
import com.melrivo.android.chat.xmpp_lib.helper.ReceivedMessageListener
import com.melrivo.android.chat.xmpp_lib.helper.SmackMessageWrapper
import com.melrivo.android.chat.xmpp_lib.melrivo_mcp.McMessageMetaData
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.StanzaBuilder
import org.jivesoftware.smackx.chat_markers.element.ChatMarkersElements
import org.jivesoftware.smackx.chatstates.ChatState
import timber.log.Timber

/**
 * The chat screen's logic: logs the user in to the chat back-end (the token is cached), then to the
 * XMPP server with that token, joins the user's room, and turns the room's traffic (messages, their
 * markers, typing) into the screen's state.
 */
internal class ChatViewModel(
    private val apiKey: String,
    private val loginUseCase: LoginUseCase,
    private val userRepository: IUserRepository,
    private val xmppRepository: XmppRepository,
    private val chatRepository: ChatRepository,
    private val pushNotificationManager: PushNotificationManager,
    private val crashesManager: CrashesManager,
) : ViewModel() {

    private val _state = MutableStateFlow<SealedChatState>(SealedChatState.Loading(true, null))
    val state: StateFlow<SealedChatState> = _state

    /** Set once the user left the room; the screen closes then. */
    var isClosed by mutableStateOf(false)
        private set

    /**
     * Reading this before setServiceData throws UninitializedPropertyAccessException. It is read
     * in connectToChat's push-token callback and after a successful send.
     */
    private lateinit var serviceData: ServiceData
    private var chatUser: ChatUser? = null
    private var token: LoginParsedToken? = null
    /**
     * Set by incoming chat states and cleared by a received message; only publish reads it.
     */
    private var showTypingIndicator = false
    /**
     * Stays null until connectToChat has joined the room; publish and the Error state pass it on
     * unchanged.
     */
    private var roomCreatedDate: Date? = null

    fun setServiceData(serviceData: ServiceData) {
        this.serviceData = serviceData
    }

    fun setConnectivityState(isConnected: Boolean) {
        _state.value = when (val s = _state.value) {
            is SealedChatState.Loading -> s.copy(hasConnection = isConnected)
            is SealedChatState.Error -> s.copy(hasConnection = isConnected)
            is SealedChatState.Success -> s.copy(hasConnection = isConnected)
        }
    }

    fun connectToChat(chatUser: ChatUser) {
        this.chatUser = chatUser
        viewModelScope.launch {
            try {
                // When chatUser.userId is null, both identity arguments of LoginParams are
                // chatUser.id.
                val userId = chatUser.userId ?: chatUser.id
                val response = loginUseCase.login(LoginParams(apiKey, userId, chatUser.id))
                // A log-in reply without an access token aborts the set-up; the catch below turns
                // it into an Error state.
                val accessToken = response.accessToken ?: throw IllegalStateException("The chat log-in was refused")
                val parsedToken = LoginJwt.getParsedToken(accessToken)
                loginUseCase.cacheLoginParsedToken(parsedToken)
                token = parsedToken
                chatUser.token = parsedToken
                // A room and password given with the user win over those in the token. A missing
                // password becomes an empty string, while a missing room aborts the set-up.
                val room = chatUser.roomId ?: parsedToken.roomId ?: throw IllegalStateException("No chat room")
                val roomPassword = chatUser.roomPassword ?: parsedToken.roomPassword ?: ""
                withContext(Dispatchers.IO) {
                    // The blocking Smack calls run off the main thread. Log-in finishes before
                    // joinRoom, and both listeners are attached by the join.
                    xmppRepository.login(parsedToken.userId ?: userId, accessToken)
                    xmppRepository.joinRoom(room, roomPassword, null, joinListener, messageListener)
                }
                userRepository.setLastConnectedUser(userId)
                userRepository.setLastConnectedRoom(room)
                crashesManager.setSentryUserData(userId)
                // The first time a room is opened on this device, its creation date is taken as
                // now and stored. For example, a room first joined at 1,000 ms keeps 1,000 on
                // every later reconnect.
                val createdDate = chatRepository.getRoomCreatedDate(room)
                    ?: Date().time.also { chatRepository.saveRoomCreatedDate(room, it) }
                roomCreatedDate = Date(createdDate)
                publish()
                pushNotificationManager.registerUserToRoom(accessToken, room)
                // The FCM token arrives asynchronously, outside the try; the callback reads
                // serviceData at that later moment.
                userRepository.getFcmToken().addOnSuccessListener { fcmToken ->
                    pushNotificationManager.registerTokenToServer(fcmToken, serviceData.fcmServices, serviceData.deviceID)
                }
            } catch (e: Exception) {
                Timber.e(e, "connectToChat")
                // Keeps the current connection flag and any room date already known, which is null
                // if the failure came before the join.
                _state.value = SealedChatState.Error(
                    ErrorModel(e.message ?: e.toString()), _state.value.hasConnection, roomCreatedDate,
                )
            }
        }
    }

    /** Sends a message to the room: listed at once as SENDING, SENT once the room echoes it back. */
    fun sendMessage(text: String) {
        // The message is listed and published before any network call. The same id becomes the
        // stanza id and the metadata id, so the room's echo and later markers carry it.
        val message = xmppRepository.buildUserMessageToSend(text)
        chatRepository.addToStaticList(message)
        publish()
        viewModelScope.launch {
            val stanza = StanzaBuilder.buildMessage(message.id)
                .setBody(text)
                .addExtension(McMessageMetaData(message.id, message.time.toString()))
                .addExtension(ChatMarkersElements.MarkableExtension.INSTANCE)
            // Returns whether the send succeeded. On failure the message is re-added as FAILED and
            // also stored through cashFailedMessage.
            val sent = withContext(Dispatchers.IO) { xmppRepository.sendMessage(stanza) }
            if (sent) {
                chatRepository.setLastMessageTime(message.time)
                // The notification goes out only when a token with a userPassword exists, which
                // means connectToChat got past parsing the token.
                token?.userPassword?.let {
                    pushNotificationManager.sendMessageNotification(it, message.roomId, text, serviceData.fcmServices.name)
                }
            } else {
                val failed = message.copy(state = MessageViewState.FAILED)
                chatRepository.addToStaticList(failed)
                chatRepository.cashFailedMessage(failed)
                publish()
            }
            // Runs on both outcomes, so the cache holds the state of the latest send.
            chatRepository.cacheLastMessageState(if (sent) MessageViewState.SENT else MessageViewState.FAILED, message.id)
        }
    }

    fun onTypingChanged(isTyping: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            // Sends composing while the user types and paused otherwise. Nothing waits for the
            // result.
            xmppRepository.updateChatMessageState(if (isTyping) ChatState.composing else ChatState.paused)
        }
    }

    fun leaveRoom() {
        viewModelScope.launch {
            // The room is left before the local list is cleared; isClosed then makes ChatScreen
            // finish the activity.
            withContext(Dispatchers.IO) { xmppRepository.leaveRoom() }
            chatRepository.clearAll()
            isClosed = true
        }
    }

    /**
     * Rebuilds the whole message list on each call and keeps only hasConnection from the previous
     * state. A user without a role gets the RIDER quick replies.
     */
    private fun publish() {
        val current = _state.value
        _state.value = SealedChatState.Success(
            chatMessages = chatRepository.messages.map {
                ChatMessageUiModel(it.id, it.text, it.sent, it.state, it.time)
            },
            preDefinedMessages = getProperPredefinedMessages(chatUser?.role ?: ChatUser.ChatUserRole.RIDER),
            showTypingIndicator = showTypingIndicator,
            hasConnection = current.hasConnection,
            roomCreatedDate = roomCreatedDate,
        )
    }

    private val joinListener = object : JoinListener {
        override fun onJoined() = Timber.d("joined the room")

        override fun onLeft(reason: String) = Timber.d("left the room $reason")
    }

    /** Called on Smack's threads: each event is handled on the main thread. */
    private val messageListener = object : ReceivedMessageListener {
        override fun onReceivedMessage(messageWrap: SmackMessageWrapper) {
            // the room's subject and other body-less notices are not messages of the conversation
            if (messageWrap.message.body.isNullOrBlank()) return
            val message = xmppRepository.buildUserMessageAsReceiver(messageWrap)
            viewModelScope.launch {
                // A message from the other party ends their typing indicator. Once it is listed, a
                // READ marker for its id goes back to the room.
                showTypingIndicator = false
                chatRepository.addToStaticList(message)
                publish()
                withContext(Dispatchers.IO) { xmppRepository.updateChatMarkerState(MessageViewState.READ, message.id) }
            }
        }

        // Unlike received messages, the echo is added without a body check and without sending a
        // read marker.
        override fun onReceivedMyMessage(messageWrap: SmackMessageWrapper) {
            val message = xmppRepository.buildUserMessageAsSender(messageWrap)
            viewModelScope.launch {
                chatRepository.addToStaticList(message)
                publish()
            }
        }

        override fun onReceivedChatState(state: ChatState, message: Message) {
            viewModelScope.launch {
                // Only composing shows the indicator; every other chat state hides it.
                showTypingIndicator = state == ChatState.composing
                publish()
            }
        }

        override fun onReceivedChatMarkers(markerStateWrapper: MarkerStateWrapper) {
            val newState = xmppRepository.getMessageViewState(markerStateWrapper.state)
            viewModelScope.launch {
                // Only this user's own messages are updated, and only the last one with the
                // marker's id. A marker for an unknown id changes nothing.
                chatRepository.messages.lastOrNull { it.messageId == markerStateWrapper.id && it.sent }?.let {
                    chatRepository.addToStaticList(it.copy(state = newState))
                    publish()
                }
            }
        }
    }

    // What ChatActivity.DebuggingButtons calls.
    fun testConnect() = viewModelScope.launch(Dispatchers.IO) { xmppRepository.testConnect() }

    fun testShutDown() = viewModelScope.launch(Dispatchers.IO) { xmppRepository.testInstantShutDown() }

    fun testlogin() = viewModelScope.launch(Dispatchers.IO) { xmppRepository.testlogin() }

    fun testleave() = viewModelScope.launch(Dispatchers.IO) { xmppRepository.testleave() }

    fun testjoin(password: String) = viewModelScope.launch(Dispatchers.IO) { xmppRepository.testjoin(password) }
}
