package com.melrivo.express_account

import android.content.Context
import app.food.client.session.SessionManager
import com.melrivo.express_common.interactor.MelrivoExpressAccountInteractor

/**
 * The account module of the express SDK, one per process; its screens come with the account work.
 * The signed-in user is the food client's (its session).
 */
class MelrivoExpressAccount(private val context: Context) : MelrivoExpressAccountInteractor {

    override suspend fun getUserId(): String = SessionManager(context).user?.userId.orEmpty()

    override suspend fun getUserProfile(): MelrivoExpressAccountInteractor.UserProfile {
        val user = SessionManager(context).user
        return MelrivoExpressAccountInteractor.UserProfile(
            userId = user?.userId.orEmpty(),
            userName = user?.userName.orEmpty(),
            countryCode = user?.countryCode.orEmpty(),
            phoneNumber = user?.phoneNumber.orEmpty(),
        )
    }
}
