/*
 * Keeps the chat's small per-device state in one Preferences DataStore: push token, last user and
 * room, last send time, the cached log-in token JSON, per-room creation times and the last
 * message's id and state. Writes go through put or a single edit block. One-off reads take a
 * single snapshot with data.first(), while getDataFlow emits a new ChatPreferences each time the
 * store changes. clearDataStore wipes every key, including the per-room dates.
 */
package com.melrivo.android.chat.data.prefs_datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import com.melrivo.android.chat.data.entity.ChatMessage
import com.melrivo.android.chat.data.model.CashedMessageState
import com.melrivo.android.chat.data.model.ChatPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/** What the chat keeps on the device, in one Preferences DataStore (file melrivo_chat). */
class DataStoreHelper(context: Context) {
    /**
     * The store is created per helper. DataStore refuses two active instances on the same file in
     * one process, so only one helper may be in use at a time.
     */
    private val dataStore: DataStore<Preferences> =
        PreferenceDataStoreFactory.create { context.preferencesDataStoreFile("melrivo_chat") }

    private val fcmToken = stringPreferencesKey("fcm_token")
    private val lastConnectedUser = stringPreferencesKey("last_connected_user")
    private val lastConnectedRoom = stringPreferencesKey("last_connected_room")
    private val timeOfLastSent = longPreferencesKey("time_of_last_sent")
    private val lastParsedToken = stringPreferencesKey("last_parsed_token")
    private val lastMessageId = stringPreferencesKey("last_message_id")
    private val lastMessageState = stringPreferencesKey("last_message_state")

    /**
     * There is one key per room; for example, room "abc" uses room_created_date_abc.
     */
    private fun roomCreatedDate(roomId: String) = longPreferencesKey("room_created_date_$roomId")

    private suspend fun <T> put(key: Preferences.Key<T>, value: T) {
        dataStore.edit { it[key] = value }
    }

    suspend fun saveFcmToken(token: String) = put(fcmToken, token)

    suspend fun saveLastConnectedUser(userId: String) = put(lastConnectedUser, userId)

    suspend fun saveLastConnectedRoom(roomId: String) = put(lastConnectedRoom, roomId)

    suspend fun saveTimeOfLastSent(time: Long) = put(timeOfLastSent, time)

    suspend fun saveLastParsedToken(json: String) = put(lastParsedToken, json)

    /**
     * Returns null when no token JSON was saved, or after clearDataStore.
     */
    suspend fun getCachedLoginParsedToken(): String? = dataStore.data.first()[lastParsedToken]

    suspend fun saveRoomCreatedDate(roomId: String, createdDate: Long) = put(roomCreatedDate(roomId), createdDate)

    suspend fun getRoomCreatedDate(roomId: String): Long? = dataStore.data.first()[roomCreatedDate(roomId)]

    /**
     * Both keys are written in one edit, so a reader never pairs one message's id with another
     * message's state.
     */
    suspend fun cacheLastMessageState(state: ChatMessage.MessageViewState, messageId: String) {
        dataStore.edit {
            it[lastMessageId] = messageId
            it[lastMessageState] = state.name
        }
    }

    /**
     * valueOf throws if the stored name matches no MessageViewState constant. Either field is null
     * when nothing was cached.
     */
    suspend fun getCachedMessageState(): CashedMessageState {
        val prefs = dataStore.data.first()
        return CashedMessageState(
            prefs[lastMessageId],
            prefs[lastMessageState]?.let { ChatMessage.MessageViewState.valueOf(it) },
        )
    }

    fun getDataFlow(): Flow<ChatPreferences> = dataStore.data.map {
        ChatPreferences(it[fcmToken], it[lastConnectedUser], it[lastConnectedRoom], it[timeOfLastSent])
    }

    suspend fun getCachedData(): ChatPreferences = getDataFlow().first()

    suspend fun clearDataStore() {
        dataStore.edit { it.clear() }
    }
}
