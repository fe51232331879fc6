/*
 * Keeps the chat screen's message state in memory and hands persistent values to DataStoreHelper
 * through thin suspend wrappers. Visible messages live in a Compose snapshot list, and failed
 * sends live in a separate set. A message that fails is recorded with cashFailedMessage and only
 * becomes visible when appendPendingMessages merges the set into the list.
 * removeCashedFailedMessage drops a message from both collections, and clearAll empties both.
 */
package com.melrivo.android.chat.data.repository

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.melrivo.android.chat.data.entity.ChatMessage
import com.melrivo.android.chat.data.model.CashedMessageState
import com.melrivo.android.chat.data.prefs_datastore.DataStoreHelper
import com.melrivo.android.chat.ui.chat_mvi.data.ChatUserMessage

class ChatRepository(
    private val prefs: DataStoreHelper,
) {
    companion object {
        private const val TAG = "ChatRepository"
    }

    /**
     * A SnapshotStateList lets Compose readers recompose when the list changes; the messages
     * getter returns this same object typed as a read-only List.
     */
    private val _messages = SnapshotStateList<ChatUserMessage>()
    val messages: List<ChatUserMessage>
        get() = _messages

    /**
     * mutableSetOf keeps insertion order and collapses equal entries, so a failed message recorded
     * twice is stored once.
     */
    private val _pendingMessages = mutableSetOf<ChatUserMessage>()
    val pendingMessages: Set<ChatUserMessage>
        get() = _pendingMessages

    fun addMessage(message: ChatUserMessage) {
        _messages.add(message)
    }

    fun addToStaticList(message: ChatUserMessage) {
        // To remove duplicates
        val index = messages.indexOfLast { it.messageId == message.messageId }
        // Only the last entry with the same messageId is removed, so an updated message moves to
        // the end: [a, b, c] with a new b becomes [a, c, b].
        if (index >= 0) {
            _messages.removeAt(index)
        }
        _messages.add(message)
    }

    /**
     * This method is to retrieve the failed messages which is not added to the static list to that list.
     * **/
    fun appendPendingMessages() {
        // Missing messages are gathered first and then added in one addAll call; membership is
        // tested with equals on ChatUserMessage.
        val list = arrayListOf<ChatUserMessage>()
        pendingMessages
            .forEach {
                if (!messages.contains(it)) {
                    list.add(it)
                }
            }
        _messages.addAll(list)
    }

    suspend fun cacheLastMessageState(msgState: ChatMessage.MessageViewState, msgId: String) {
        prefs.cacheLastMessageState(msgState, msgId)
    }

    fun cashFailedMessage(message: ChatUserMessage) {
        // This does not touch the visible list; appendPendingMessages adds the message there.
        _pendingMessages.add(message)
    }

    fun clearAll() {
        clearMessages()
        clearPendingMessages()
    }

    fun clearMessages() {
        _messages.clear()
    }

    fun clearPendingMessages() {
        _pendingMessages.clear()
    }

    suspend fun getCachedLastMessageState(): CashedMessageState {
        return prefs.getCachedMessageState()
    }

    suspend fun getRoomCreatedDate(roomId: String): Long? {
        return prefs.getRoomCreatedDate(roomId)
    }

    fun removeCashedFailedMessage(chatUserMessage: ChatUserMessage) {
        // Both removals use equality and do nothing when the message is absent.
        _messages.remove(chatUserMessage)
        _pendingMessages.remove(chatUserMessage)
    }

    suspend fun saveRoomCreatedDate(roomId: String, createdDate: Long) {
        prefs.saveRoomCreatedDate(roomId, createdDate)
    }

    suspend fun setLastMessageTime(time: Long) {
        prefs.saveTimeOfLastSent(time)
    }
}
