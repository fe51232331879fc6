/*
 * Loads and changes the signed-in user's express orders through Api, and turns each reply into a
 * Resource. Each public method first reads the user id from the account interactor, sends one
 * request (getOrders sends two), and passes the reply's status to Resource.Fail unless it equals
 * OK. Every body runs inside request, so a thrown exception becomes Resource.Error instead of
 * reaching the caller. The repo keeps no state between calls, so each call asks the server again.
 */
package com.melrivo.express_orders.repo

import com.melrivo.express_common.data.Resource
import com.melrivo.express_common.interactor.MelrivoExpressAccountInteractor
import com.melrivo.express_orders.data.CreatedAtDescendingComparator
import com.melrivo.express_orders.data.asDomainModel
import com.melrivo.express_orders.data.mapOrderStatusToState
import com.melrivo.express_orders.data.remote.Api
import com.melrivo.express_orders.data.remote.models.CancelOrderRequest
import com.melrivo.express_orders.data.remote.models.DownloadReceiptRequest
import com.melrivo.express_orders.data.remote.models.GetPendingRatingsRequest
import com.melrivo.express_orders.data.remote.models.OrderDetailsRequest
import com.melrivo.express_orders.data.remote.models.OrdersHistoryRequest
import com.melrivo.express_orders.data.remote.models.TrackOrderRequest
import com.melrivo.express_orders.domain.models.ExtendedOrderDetailsModel
import com.melrivo.express_orders.domain.models.OrderModel
import com.melrivo.express_orders.domain.models.OrderState
import kotlinx.coroutines.CancellationException

/**
 * The signed-in user's express orders on the server (Api). A reply whose status is not "1" is a
 * Resource.Fail; a request that does not get through is a Resource.Error.
 */
class Repo internal constructor(
    private val api: Api,
    private val account: MelrivoExpressAccountInteractor,
) {
    /** The user's orders, newest first; the delivered ones the user has not rated are not reviewed. */
    suspend fun getOrders(): Resource<List<OrderModel>> = request {
        // The steps run in this order: the user id, the orders history, then the pending ratings.
        // A failed reply at either request ends the call with that reply's status.
        val userId = account.getUserId()
        val reply = api.getOrders(OrdersHistoryRequest(userId))
        // A failed orders reply returns here, so the pending ratings are never requested.
        if (reply.status != OK) return@request Resource.Fail(reply.status)
        val ratings = pendingRatings(userId)
        if (ratings.status != OK) return@request Resource.Fail(ratings.status)
        // A null orderIds list counts as no pending ratings, so every order then comes out
        // reviewed.
        val unrated = ratings.orderIds.orEmpty()
        // The pending list overrides whatever isReviewed asDomainModel set. For example, with
        // unrated = ["A"], order A gets false and order B gets true. The list is then sorted with
        // CreatedAtDescendingComparator.
        Resource.Success(reply.orders.orEmpty()
            .map { order -> order.asDomainModel().let { it.copy(isReviewed = it.orderId !in unrated) } }
            .sortedWith(CreatedAtDescendingComparator()))
    }

    suspend fun getOrderDetails(orderId: String): Resource<ExtendedOrderDetailsModel> = request {
        val reply = api.getExtendedOrderDetails(OrderDetailsRequest(account.getUserId(), orderId))
        // The response is used only when the status is OK. A reply with status "1" but a null
        // response still gives Resource.Fail("1").
        reply.response?.takeIf { reply.status == OK }?.let { Resource.Success(it.asDomainModel()) }
            ?: Resource.Fail(reply.status)
    }

    /** Whether the user has yet to rate the order. */
    suspend fun isRatingPending(orderId: String): Resource<Boolean> = request {
        val ratings = pendingRatings(account.getUserId())
        // The order counts as pending only if its id is in the returned list. A null list gives
        // Success(false).
        if (ratings.status == OK) Resource.Success(orderId in ratings.orderIds.orEmpty()) else Resource.Fail(ratings.status)
    }

    /** Where the order stands now. */
    suspend fun trackOrder(orderId: String): Resource<OrderState> = request {
        val reply = api.trackOrder(TrackOrderRequest(account.getUserId(), orderId))
        // The same pattern as getOrderDetails. The raw orderStatus is turned into an OrderState by
        // mapOrderStatusToState only after an OK status.
        reply.orderStatus?.takeIf { reply.status == OK }?.let { Resource.Success(mapOrderStatusToState(it)) }
            ?: Resource.Fail(reply.status)
    }

    /** The address of the order's receipt. */
    suspend fun downloadReceipt(orderId: String): Resource<String> = request {
        val reply = api.downloadReceipt(DownloadReceiptRequest(account.getUserId(), orderId))
        // A null receiptUrl, even with an OK status, gives Fail with that status.
        reply.receiptUrl?.takeIf { reply.status == OK }?.let { Resource.Success(it) } ?: Resource.Fail(reply.status)
    }

    suspend fun cancelOrder(orderId: String, reason: String): Resource<Unit> = request {
        val reply = api.cancelOrder(CancelOrderRequest(account.getUserId(), orderId, reason))
        // The cancel reply carries no data, so success is just Unit.
        if (reply.status == OK) Resource.Success(Unit) else Resource.Fail(reply.status)
    }

    private suspend fun pendingRatings(userId: String) = api.getPendingRatings(GetPendingRatingsRequest(userId))

    /**
     * CancellationException must be rethrown before the general catch. Without that, cancelling
     * the caller's coroutine would come back as Resource.Error instead of stopping it.
     */
    private suspend fun <T> request(call: suspend () -> Resource<T>): Resource<T> = try {
        call()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Resource.Error(e)
    }

    private companion object {
        /**
         * The status string the server sends for a successful reply. It is compared by string
         * equality.
         */
        const val OK = "1"
    }
}
