/*
 * Declares the user-session operations: getting the FCM token, reading cached preferences as a
 * one-shot value or a Flow, storing token, user and room identifiers, clearing the store, and
 * running the backend login.
 */
package com.melrivo.android.chat.data.repository

import com.google.android.gms.tasks.Task
import com.melrivo.android.chat.data.model.ChatPreferences
import com.melrivo.android.chat.data.model.LoginParsedToken
import com.melrivo.android.chat.data.model.login.LoginParams
import com.melrivo.android.chat.data.model.login.LoginResponse
import kotlinx.coroutines.flow.Flow

interface IUserRepository {
    fun getFcmToken(): Task<String>
    /**
     * The Flow keeps emitting preferences over time, while getCachedData returns a single value
     * from one suspend call.
     */
    fun getCachedDataFlow(): Flow<ChatPreferences>
    suspend fun getCachedData(): ChatPreferences
    suspend fun setFcmPushToken(token: String)
    suspend fun setLastLoginParsedToken(parsedToken: LoginParsedToken)
    suspend fun setLastConnectedUser(userId: String)
    suspend fun setLastConnectedRoom(roomId: String)
    suspend fun clearDataStore()
    suspend fun backendLogin(loginParams: LoginParams): LoginResponse
    /**
     * The nullable result means there may be no cached parsed token.
     */
    suspend fun getChachedLoginParsedToken(): LoginParsedToken?
}
