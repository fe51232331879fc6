/*
 * Wraps the tipping Api for the current account, adding the user id to each request and turning
 * every reply into a Resource. A reply succeeds only when its status equals OK; any other status
 * gives Fail. Any thrown exception except cancellation becomes Error. confirmTip and cancelTip
 * share the status helper, and every call goes through request.
 */
package com.melrivo.express_tipping.repo

import com.melrivo.express_common.data.Resource
import com.melrivo.express_common.interactor.MelrivoExpressAccountInteractor
import com.melrivo.express_tipping.data.remote.AddTipRequest
import com.melrivo.express_tipping.data.remote.Api
import com.melrivo.express_tipping.data.remote.TipOrderRequest
import com.melrivo.express_tipping.data.remote.TipRequest
import kotlinx.coroutines.CancellationException

/** The tips of the signed-in user's orders on the server. */
class Repo internal constructor(
    private val api: Api,
    private val account: MelrivoExpressAccountInteractor,
) {
    /** Bounds of an order's tip, how long a paid one may be cancelled, its currency and current tip. */
    data class Settings(
        val minAmount: Float,
        val maxAmount: Float,
        val cancelDurationMinutes: Int,
        val currencySymbol: String,
        val tipAmount: Float?,
    )

    /**
     * Missing bounds and a missing duration become zero, and a missing symbol becomes an empty
     * string. tipAmount stays null when the reply omits it.
     */
    suspend fun getSettings(orderId: String): Resource<Settings> = request {
        val reply = api.getSettings(TipOrderRequest(account.getUserId(), orderId))
        /**
         * A non-OK reply gives Fail carrying the status itself, not an errors field.
         */
        if (reply.status != OK) Resource.Fail(reply.status)
        else Resource.Success(
            Settings(reply.minAmount ?: 0f, reply.maxAmount ?: 0f, reply.cancelDurationMinutes ?: 0,
                reply.currencySymbol.orEmpty(), reply.tipAmount)
        )
    }

    /** Sets the order's tip; its id. */
    suspend fun addTip(orderId: String, amount: Float): Resource<String> = request {
        val reply = api.addTip(AddTipRequest(account.getUserId(), orderId, amount))
        // Success needs both status OK and a tip id. If either is missing, the result is Fail with
        // errors, which may be null.
        reply.tipId?.takeIf { reply.status == OK }?.let { Resource.Success(it) } ?: Resource.Fail(reply.errors)
    }

    suspend fun confirmTip(tipId: String): Resource<Unit> = status { api.confirmTip(TipRequest(account.getUserId(), tipId)) }

    suspend fun cancelTip(tipId: String): Resource<Unit> = status { api.cancelTip(TipRequest(account.getUserId(), tipId)) }

    /**
     * Maps a confirm or cancel reply: OK gives Success(Unit), anything else gives Fail with the
     * reply's errors.
     */
    private suspend fun status(call: suspend () -> com.melrivo.express_tipping.data.remote.TipStatusResponse) = request {
        val reply = call()
        if (reply.status == OK) Resource.Success(Unit) else Resource.Fail(reply.errors)
    }

    /**
     * CancellationException is rethrown so a cancelled caller stops instead of receiving an Error.
     */
    private suspend fun <T> request(call: suspend () -> Resource<T>): Resource<T> = try {
        call()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Resource.Error(e)
    }

    private companion object {
        const val OK = "1"
    }
}
