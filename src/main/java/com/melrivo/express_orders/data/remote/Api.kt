/*
 * Declares the Retrofit endpoints that the orders module calls for order lists and details, driver
 * and order tracking, receipts, cancellation and pending ratings. Every call is a suspending POST:
 * the request model is sent as the JSON body and the reply is decoded into the response model, so
 * callers must run these from a coroutine. Each path is relative and resolves against the base URL
 * of the Retrofit instance that creates this interface. Network and HTTP errors come back to the
 * caller as exceptions thrown from the suspend call.
 */
package com.melrivo.express_orders.data.remote

import com.melrivo.express_orders.data.remote.models.CancelOrderRequest
import com.melrivo.express_orders.data.remote.models.CancelOrderResponse
import com.melrivo.express_orders.data.remote.models.CancelReasonsRequest
import com.melrivo.express_orders.data.remote.models.CancelReasonsResponse
import com.melrivo.express_orders.data.remote.models.DownloadReceiptRequest
import com.melrivo.express_orders.data.remote.models.DownloadReceiptResponse
import com.melrivo.express_orders.data.remote.models.DriverLocationRequest
import com.melrivo.express_orders.data.remote.models.DriverTrackResponse
import com.melrivo.express_orders.data.remote.models.ExtendedOrderDetailsApiResponse
import com.melrivo.express_orders.data.remote.models.GetPendingRatingsRequest
import com.melrivo.express_orders.data.remote.models.GetPendingRatingsResponse
import com.melrivo.express_orders.data.remote.models.OrderDetailsApiResponse
import com.melrivo.express_orders.data.remote.models.OrderDetailsRequest
import com.melrivo.express_orders.data.remote.models.OrdersHistoryRequest
import com.melrivo.express_orders.data.remote.models.OrdersHistoryResponse
import com.melrivo.express_orders.data.remote.models.TrackOrderRequest
import com.melrivo.express_orders.data.remote.models.TrackOrderResponse
import retrofit2.http.Body
import retrofit2.http.POST

internal interface Api {
    /**
     * Reads also use POST, so the filter and identifier values travel in the body, not in the
     * query string.
     */
    @POST("users/order/min_history")
    suspend fun getOrders(@Body body: OrdersHistoryRequest): OrdersHistoryResponse

    /**
     * This call and getOrderDetailsLight take the same OrderDetailsRequest but return differently
     * shaped responses.
     */
    @POST("users/expand/order")
    suspend fun getExtendedOrderDetails(@Body request: OrderDetailsRequest): ExtendedOrderDetailsApiResponse

    @POST("users/expand/order/new")
    suspend fun getOrderDetailsLight(@Body request: OrderDetailsRequest): OrderDetailsApiResponse

    /**
     * The numeric segment after v2 is part of the path itself and differs between endpoints, so
     * keep it exactly when editing a path.
     */
    @POST("v2/0/users/track-driver")
    suspend fun driverLocation(@Body request: DriverLocationRequest): DriverTrackResponse

    @POST("v2/1/users/track-my-order")
    suspend fun trackOrder(@Body request: TrackOrderRequest): TrackOrderResponse

    @POST("v2/users/download/receipt")
    suspend fun downloadReceipt(@Body request: DownloadReceiptRequest): DownloadReceiptResponse

    @POST("users/cancel-order")
    suspend fun cancelOrder(@Body body: CancelOrderRequest): CancelOrderResponse

    @POST("users/get/cancelreason")
    suspend fun getCancelReasons(@Body body: CancelReasonsRequest): CancelReasonsResponse

    @POST("users/get-unrating")
    suspend fun getPendingRatings(@Body request: GetPendingRatingsRequest): GetPendingRatingsResponse
}
