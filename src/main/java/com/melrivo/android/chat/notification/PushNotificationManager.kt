package com.melrivo.android.chat.notification

import com.melrivo.android.chat.data.model.FCMServices

interface PushNotificationManager {
    /**
     * Stops pending push work started through this manager.
     */
    fun clear()

    /**
     * should be called only after login is success, as the token is only sent for an authenticated user
     * @param [fcmToken] the push token to register
     * @param [fcmService] the push service the token belongs to
     */
    fun registerTokenToServer(fcmToken: String, fcmService: FCMServices, deviceId: String)

    fun registerUserToRoom(accessToken: String, room: String)

    /**
     * fcmServiceName is a plain string here, while registration takes the FCMServices enum.
     */
    fun sendMessageNotification(userToken: String, room: String, body: String, fcmServiceName:String)

    fun unregisterUserFromRoom(accessToken: String, room: String)
}
