package com.melrivo.express_account

import android.content.Context
import app.food.client.session.SessionManager
import com.melrivo.express.MelrivoExpress
import com.melrivo.express_common.interactor.MelrivoExpressAccountInteractor

/**
 * The account module of the express SDK, one per process: the express user is the host app's
 * signed-in user (the food client's session). Without one, the host is asked to sign the user in
 * again (MelrivoExpress.reauth) and the call fails.
 */
class MelrivoExpressAccount(private val context: Context) : MelrivoExpressAccountInteractor {

    /** The phone (country code, number) the host opened the express UI with, if it gave one. */
    var authPhone: Pair<String, String>? = null

    override suspend fun getUserId(): String = getUserProfile().userId

    override suspend fun getUserProfile(): MelrivoExpressAccountInteractor.UserProfile {
        val session = SessionManager(context)
        val user = session.user
        if (!session.isLoggedIn || user?.userId.isNullOrEmpty()) {
            MelrivoExpress.instance.reauth()
            throw IllegalStateException("No signed-in user")
        }
        return MelrivoExpressAccountInteractor.UserProfile(
            userId = user!!.userId,
            userName = user.userName.orEmpty(),
            countryCode = user.countryCode?.takeIf { it.isNotEmpty() } ?: authPhone?.first.orEmpty(),
            phoneNumber = user.phoneNumber?.takeIf { it.isNotEmpty() } ?: authPhone?.second.orEmpty(),
        )
    }
}
