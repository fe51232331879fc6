/*
 * Registers push tokens with the backend, joins and leaves rooms, and sends message notifications.
 * Each public method launches a coroutine on pushScope, which runs on the IO dispatcher by
 * default, and returns at once, so callers never wait for or see the network result. Token
 * registration first reads the cached login token from the user repository, then saves the FCM
 * token in prefs before calling pushRepo; the room and notification methods forward straight to
 * pushRepo.
 */
package com.melrivo.android.chat.notification

import com.melrivo.android.chat.data.model.FCMServices
import com.melrivo.android.chat.data.model.params.JoinRoomParams
import com.melrivo.android.chat.data.model.params.LeaveRoomParams
import com.melrivo.android.chat.data.model.params.PushTokenParams
import com.melrivo.android.chat.data.prefs_datastore.DataStoreHelper
import com.melrivo.android.chat.data.repository.IUserRepository
import com.melrivo.android.chat.data.repository.PushRepo
import com.melrivo.android.chat.util.CrashesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * this class registers push tokens at the backend to enable push notification,
 * and lets users join and leave rooms
 */
internal class PushNotificationManagerImp(
    private val pushRepo: PushRepo,
    private val userRepo: IUserRepository,
    private val prefs: DataStoreHelper,
    private val crashesManager: CrashesManager,
    private val pushScope: CoroutineScope = CoroutineScope(Dispatchers.IO),
) :
    PushNotificationManager {

    companion object {
        const val TAG = "PushNotification"
    }

    override fun clear() {
        // Cancels work still running from earlier launches but leaves the scope's own job active,
        // so later calls on this manager can still launch.
        pushScope.coroutineContext.cancelChildren()
    }

    override fun registerTokenToServer(
        fcmToken: String,
        fcmService: FCMServices,
        deviceId: String
    ) {
        pushScope.launch {
            // The cached token's userPassword is used as the authentication token; if no login
            // data is cached, nothing is saved or sent and the failure is reported.
            val authenticationToken = userRepo.getChachedLoginParsedToken()?.userPassword

            if (authenticationToken != null) {
                val PushTokenParams = PushTokenParams(
                    fcmToken = fcmToken,
                    deviceId = deviceId,
                    applicationId = "<chat-app-client-id>",
                    deviceType = "FCM",
                    regionCode = "DZA",
                    serviceName = fcmService.name
                )

                /**
                * cache this token
                */
                prefs.saveFcmToken(fcmToken)
                // a null response falls through to the error report below
                if (pushRepo.pushToken(authenticationToken, PushTokenParams) != null) return@launch

            }
            // Reached both when no login is cached and when pushToken returns null; the logged and
            // recorded text is the same for both paths.
            Timber.e("can't registerTokenToServer: as your authentication token is null")
            crashesManager.recordException("can't registerTokenToServer: as your authentication token is null")
        }
    }

    override fun registerUserToRoom(accessToken: String, room: String) {
        pushScope.launch {
            // The repository result is not checked here, so callers get no signal of success or
            // failure.
            pushRepo.registerJoinRoom(accessToken, JoinRoomParams(room))
        }
    }

    override fun unregisterUserFromRoom(accessToken: String, room: String) {
        pushScope.launch {
            pushRepo.unregisterRoom(accessToken, LeaveRoomParams(room))
        }
    }

    override fun sendMessageNotification(
        userToken: String,
        room: String,
        body: String,
        fcmServiceName: String
    ) {
        pushScope.launch {
            // fcmServiceName arrives as a plain string, whereas registerTokenToServer takes
            // FCMServices and sends its name.
            pushRepo.sendMessageNotification(userToken, room, body ,fcmServiceName)
        }
    }
}
