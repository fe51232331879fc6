/*
 * Keeps chat data in a DataStore helper and sends login to the chat API. Cached values such as the
 * push token, last user, last room and the login token are written and read through prefs. The
 * login token object is stored as a JSON string: Gson writes it on save and parses it back on
 * read. Fetching the Firebase push token and caching it are separate steps: the caller waits on
 * getFcmToken, then passes the value to setFcmPushToken.
 */
package com.melrivo.android.chat.data.repository

import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.melrivo.android.chat.data.api.ChatApiService
import com.melrivo.android.chat.data.model.ChatPreferences
import com.melrivo.android.chat.data.model.LoginParsedToken
import com.melrivo.android.chat.data.model.login.LoginParams
import com.melrivo.android.chat.data.model.login.LoginResponse
import com.melrivo.android.chat.data.prefs_datastore.DataStoreHelper
import java.io.IOException
import java.io.StringWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class UserRepository(private val prefs: DataStoreHelper, private var chatApiService: ChatApiService) :
    IUserRepository {

    /**
     * Cached Data
     */

    override suspend fun clearDataStore() = prefs.clearDataStore()

    override suspend fun setFcmPushToken(token: String) {
        prefs.saveFcmToken(token)
    }

    /**
     * Returns the pending Firebase Task without waiting; nothing is stored here.
     */
    override fun getFcmToken(): Task<String> {
        return FirebaseMessaging.getInstance().token
    }

    /**
     * Last Connected User cash
     */
    override suspend fun setLastConnectedUser(userId: String) {
        prefs.saveLastConnectedUser(userId)
    }

    /**
     * Last Connected Room cash
     */
    override suspend fun setLastConnectedRoom(roomId: String) {
        prefs.saveLastConnectedRoom(roomId)
    }

    /**
     * Cached login response json token object(user data)
     */
    override suspend fun getChachedLoginParsedToken(): LoginParsedToken? {
        // Returns null when no token string is cached; otherwise Gson parses it back into
        // LoginParsedToken, so the string must be in the form that setLastLoginParsedToken writes.
        return prefs.getCachedLoginParsedToken()?.let { token ->
            val gson = Gson()
            gson.fromJson(token, LoginParsedToken::class.java)
        }
    }

    override suspend fun setLastLoginParsedToken(parsedToken: LoginParsedToken) {
        val gson = Gson()
        val sw = StringWriter()
        try {
            // Serializes through a Gson JsonWriter into a StringWriter; an IOException from the
            // writer is rethrown as Gson's unchecked JsonIOException.
            gson.toJson(parsedToken, LoginParsedToken::class.java, gson.newJsonWriter(sw))
        } catch (e: IOException) {
            throw JsonIOException(e)
        }
        // Only reached when serialization succeeded, so a failed write leaves the previously
        // cached token in place.
        prefs.saveLastParsedToken(sw.toString())
    }

    override suspend fun getCachedData(): ChatPreferences {
        return prefs.getCachedData()
    }

    /**
     * Cached data flow
     */
    override fun getCachedDataFlow(): Flow<ChatPreferences> {
        return prefs.getDataFlow()
    }


    override suspend fun backendLogin(loginParams: LoginParams): LoginResponse {
        // Runs the network call on Dispatchers.IO so callers on the main dispatcher don't block;
        // exceptions from the service reach the caller.
        return withContext(Dispatchers.IO) {
            chatApiService.login(loginParams)
        }
    }

    companion object {
        private const val TAG = "UserRepository"
    }
}
