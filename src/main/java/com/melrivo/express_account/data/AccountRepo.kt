/*
 * Talks to the express account server through Api and maps its replies to domain models.
 * getCountryInfo reports through Resource: Fail for a non-"1" status and Error for a thrown
 * exception. signup and deleteAccount run their work in call, which turns exceptions into a failed
 * Result. Both paths rethrow cancellation so a cancelled coroutine stops instead of reporting a
 * failure. A successful signup stores its user id in signedUp, and updateAppInfo prefers that id
 * over the session's.
 */
package com.melrivo.express_account.data

import android.os.Build
import android.provider.Settings
import com.melrivo.express.MelrivoExpress
import com.melrivo.express_account.data.source.remote.Api
import com.melrivo.express_account.data.source.remote.model.request.AppInfoRequest
import com.melrivo.express_account.data.source.remote.model.request.GetCountryInfoRequest
import com.melrivo.express_account.data.source.remote.model.request.SignUpRequest
import com.melrivo.express_account.domain.entity.CountryInfoModel
import com.melrivo.express_account.domain.entity.UserModel
import com.melrivo.express_account.domain.entity.param.AccountSignUpParam
import com.melrivo.express_common.data.Resource
import com.melrivo.express_common.interactor.MelrivoExpressAccountInteractor
import java.io.IOException
import kotlinx.coroutines.CancellationException

/** The signed-in user's account on the express server. */
class AccountRepo internal constructor(
    private val api: Api,
    private val account: MelrivoExpressAccountInteractor,
) : com.melrivo.express_account.domain.repository.AccountRepo {
    /** How the express service of the user's country is reached. */
    suspend fun getCountryInfo(): Resource<CountryInfoModel> = try {
        // getUserProfile throws, after asking the host to reauth, when no user is signed in; the
        // catch below turns that into Resource.Error.
        val reply = api.getCountryInfo(GetCountryInfoRequest(account.getUserProfile().countryCode))
        // Only "1" counts as success; any other status, "0" for example, comes back as Fail
        // carrying that status.
        if (reply.status != "1") Resource.Fail(reply.status)
        else Resource.Success(
            CountryInfoModel(
                email = reply.email.orEmpty(),
                phone = reply.phone.orEmpty(),
                address = reply.address.orEmpty(),
                facebookUrl = reply.facebookUrl.orEmpty(),
                instagramUrl = reply.instagramUrl.orEmpty(),
                twitterUrl = reply.twitterUrl.orEmpty(),
            )
        )
    } catch (e: CancellationException) {
        // Rethrown so cancelling the caller's scope, such as AboutViewModel's, is not reported as
        // an Error.
        throw e
    } catch (e: Exception) {
        Resource.Error(e)
    }

    /** Signs up with the device's push token (as device token and push id; none on a device without push). */
    override suspend fun signup(signupParam: AccountSignUpParam): Result<UserModel> = call {
        // An IOException leaves an empty token; any other exception reaches call and fails the
        // signup.
        val pushToken = try {
            MelrivoExpress.instance.pushToken()
        } catch (e: IOException) {
            ""
        }
        val reply = with(signupParam) {
            api.signUp(
                SignUpRequest(
                    firstName, lastName, email, countryCode, phoneNumber, referalCode,
                    deviceToken = pushToken, gcmId = pushToken, latitude = latitude, longitude = longitude,
                )
            )
        }
        // Both a "1" status and a user id are needed; the failure message is the server's errors,
        // or its message when errors is null.
        if (reply.requestStatus != "1" || reply.userId == null) throw IllegalStateException(reply.errors ?: reply.message)
        UserModel(
            userId = reply.userId,
            userName = reply.userName.orEmpty(),
            lastName = reply.lastName.orEmpty(),
            email = reply.email.orEmpty(),
            countryCode = reply.countryCode.orEmpty(),
            phoneNumber = reply.phoneNumber.orEmpty(),
        )
    }.also { result -> result.getOrNull()?.let { signedUp = it.userId } }

    /** The user signed up last here; the app info goes with this user until the host's session has one. */
    private var signedUp: String? = null

    /**
     * Not wrapped in call: a profile or network failure throws to the caller.
     */
    override suspend fun updateAppInfo() {
        val context = MelrivoExpress.instance.context
        // getUserId throws when the session has no user, so an id from a signup in this instance
        // is tried first.
        val userId = signedUp ?: account.getUserId()
        api.updateAppInfo(
            AppInfoRequest(
                deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty(),
                userId = userId,
                lastUsedDevice = "${Build.MANUFACTURER} ${Build.MODEL}",
                androidVersion = Build.VERSION.RELEASE.orEmpty(),
                appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty(),
            )
        )
    }

    override suspend fun deleteAccount(): Result<Boolean> = call {
        val reply = api.deleteAccount(mapOf("user_id" to account.getUserId()))
        // Any value but "1" fails with the server's error text.
        if (reply.deleted != "1") throw IllegalStateException(reply.error)
        true
    }

    /**
     * Cancellation is rethrown and other Exceptions become Result.failure; a Throwable that is not
     * an Exception still propagates.
     */
    private suspend fun <T> call(block: suspend () -> T): Result<T> = try {
        Result.success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }
}
