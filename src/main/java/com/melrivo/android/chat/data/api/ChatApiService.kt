/*
 * Declares the chat back-end calls for Retrofit as suspend functions. Each path is relative to the
 * base URL, and each body goes out as JSON through the Gson converter. Login takes no header;
 * every other call sends the auth string unchanged as its Authorization header. A reply outside
 * the 2xx range makes the call throw Retrofit's HttpException.
 */
package com.melrivo.android.chat.data.api

import com.melrivo.android.chat.data.model.login.LoginParams
import com.melrivo.android.chat.data.model.login.LoginResponse
import com.melrivo.android.chat.data.model.params.JoinRoomParams
import com.melrivo.android.chat.data.model.params.LeaveRoomParams
import com.melrivo.android.chat.data.model.params.PushTokenParams
import com.melrivo.android.chat.data.model.params.SendNotificationParams
import com.melrivo.android.chat.data.model.response.JoinRoomResponse
import com.melrivo.android.chat.data.model.response.PushTokenResponse
import com.melrivo.android.chat.data.model.response.SendNotificationResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/** The chat back-end (base URL: the setting melrivo_chat_base_url); every call but login carries the user's token. */
interface ChatApiService {
    @POST("chat/login")
    suspend fun login(@Body params: LoginParams): LoginResponse

    @POST("chat/push/token")
    suspend fun pushToken(@Header("Authorization") auth: String, @Body params: PushTokenParams): PushTokenResponse

    @POST("chat/push/rooms/join")
    suspend fun joinRoom(@Header("Authorization") auth: String, @Body params: JoinRoomParams): JoinRoomResponse

    /**
     * Declares no return type, so the reply body is not read.
     */
    @POST("chat/push/rooms/leave")
    suspend fun leaveRoom(@Header("Authorization") auth: String, @Body params: LeaveRoomParams)

    /**
     * Retrofit URL-encodes the room title into the path, so a title with spaces or slashes still
     * forms one segment.
     */
    @POST("chat/rooms/{room}/notifications")
    suspend fun sendMessageNotification(
        @Header("Authorization") auth: String,
        @Path("room") roomTitle: String,
        @Body params: SendNotificationParams,
    ): SendNotificationResponse
}
