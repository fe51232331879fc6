/*
 * Sends push-token registration, room join and leave requests, and message notifications to the
 * chat backend through ChatApiService. Each call adds the "Bearer " prefix to the given token,
 * catches any Exception, and logs it through Timber under TAG. After logging, the methods that
 * return a response give null, so callers must treat null as failure. unregisterRoom returns
 * nothing, so its failures cannot be seen by callers.
 */
package com.melrivo.android.chat.data.repository

import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.melrivo.android.chat.data.api.ChatApiService
import com.melrivo.android.chat.data.model.params.JoinRoomParams
import com.melrivo.android.chat.data.model.params.LeaveRoomParams
import com.melrivo.android.chat.data.model.params.PushTokenParams
import com.melrivo.android.chat.data.model.params.SendNotificationParams
import com.melrivo.android.chat.data.model.response.JoinRoomResponse
import com.melrivo.android.chat.data.model.response.PushTokenResponse
import com.melrivo.android.chat.data.model.response.SendNotificationResponse
import timber.log.Timber

class PushRepo(
    private var chatApiService: ChatApiService,
) {
    companion object {
        private const val TAG = "PushRepository"
    }

    /**
     * Returns the Firebase Task without waiting, so the caller must await it or attach a listener
     * to get the token.
     */
    fun getFcmToken(): Task<String> = FirebaseMessaging.getInstance().token

    suspend fun pushToken(
        token: String,
        pushParams: PushTokenParams
    ): PushTokenResponse? {
        return try {
            chatApiService.pushToken(
                "Bearer $token",
                pushParams
            )
        } catch (e: Exception) {
            Timber.tag(TAG).d("pushToken: error ${e.message} ${e.printStackTrace()}")
            null
        }
    }

    suspend fun registerJoinRoom(
        token: String,
        joinRoomParams: JoinRoomParams
    ): JoinRoomResponse? {
        return try {
            chatApiService.joinRoom("Bearer $token", joinRoomParams)
        } catch (e: Exception) {
            Timber.tag(TAG).d("registerJoinRoom: error ${e.message} ${e.printStackTrace()}")
            null
        }
    }

    suspend fun sendMessageNotification(
        userToken: String,
        room: String,
        body: String,
        fcmServiceName: String
    ): SendNotificationResponse? {
        // Only the text before the first "@" is sent as the room title, so "room42@chat" becomes
        // "room42"; when there is no "@", the whole string is used.
        val roomTitle = room.split("@")[0]
        val sendNotificationParams = SendNotificationParams(
            body,
            fcmServiceName
        )
        return try {
            chatApiService.sendMessageNotification(
                "Bearer $userToken",
                roomTitle,
                sendNotificationParams
            )
        } catch (e: Exception) {
            Timber.tag(TAG).d("sendMessageNotification: error ${e.message} ${e.printStackTrace()}")
            null
        }
    }

    suspend fun unregisterRoom(
        token: String,
        leaveRoomParams: LeaveRoomParams
    ) {
        // Any exception is logged and swallowed, so the caller cannot tell whether leaving the
        // room succeeded.
        try {
            chatApiService.leaveRoom("Bearer $token", leaveRoomParams)
        } catch (e: Exception) {
            Timber.tag(TAG).d("registerJoinRoom: error ${e.message} ${e.printStackTrace()}")
        }
    }
}
