package com.melrivo.express_account

import android.content.Context
import app.food.client.session.SessionManager
import com.melrivo.express.MelrivoExpress
import com.melrivo.express_account.data.AccountRepo
import com.melrivo.express_account.di.NetworkModule
import com.melrivo.express_account.di.NetworkModule_ProvideApiFactory
import com.melrivo.express_account.domain.entity.param.AccountSignUpParam
import com.melrivo.express_account.domain.usecase.AccountSignUpUseCase
import com.melrivo.express_account.domain.usecase.DeleteAccountUseCase
import com.melrivo.express_common.interactor.MelrivoExpressAccountInteractor
import com.melrivo.express_common.interactor.MelrivoExpressAnalyticsInteractor

/**
 * The account module of the express SDK, one per process: the express user is the host app's
 * signed-in user (the food client's session). Without one, the host is asked to sign the user in
 * again (MelrivoExpress.reauth) and the call fails. It signs users up on the express server and
 * deletes their accounts.
 */
class MelrivoExpressAccount(
    private val context: Context,
    private val analytics: MelrivoExpressAnalyticsInteractor,
) : MelrivoExpressAccountInteractor {

    /** The account on the express server (made on first use, once MelrivoExpress is set up). */
    val repo: AccountRepo by lazy { AccountRepo(NetworkModule_ProvideApiFactory.provideApi(NetworkModule()), this) }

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

    /** Signs the user up; once signed up, analytics learn who the user is and the server the user's device. */
    suspend fun signUp(param: AccountSignUpParam): Result<Unit> = AccountSignUpUseCase(repo, analytics)(param)

    /** Deletes the signed-in user's express account. */
    suspend fun deleteAccount(): Result<Boolean> = DeleteAccountUseCase(repo)()
}
