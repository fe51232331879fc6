package com.melrivo.express_cart.data.remote

import com.melrivo.express_cart.data.remote.models.CartAddRequest
import com.melrivo.express_cart.data.remote.models.CartApplyCouponRequest
import com.melrivo.express_cart.data.remote.models.CartDecRequest
import com.melrivo.express_cart.data.remote.models.CartDeleteRequest
import com.melrivo.express_cart.data.remote.models.CartIncRequest
import com.melrivo.express_cart.data.remote.models.CartResponse
import com.melrivo.express_cart.data.remote.models.CartUpdateRequest
import com.melrivo.express_cart.data.remote.models.ChangeDeliveryModesRequest
import com.melrivo.express_cart.data.remote.models.CheckoutRequest
import com.melrivo.express_cart.data.remote.models.CheckoutResponse
import com.melrivo.express_cart.data.remote.models.DeliveryModesResponse
import com.melrivo.express_cart.data.remote.models.RecommendationResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The express cart server. One cart endpoint takes every change of a line (its action_type: NEW,
 * ADD, SUBTRACT, DELETE, UPDATE_FOOD) and answers the cart as it then stands, with its bill.
 */
internal interface Api {
    @POST(CART)
    suspend fun addItem(@Body request: CartAddRequest): CartResponse

    @POST(CART)
    suspend fun incItem(@Body request: CartIncRequest): CartResponse

    @POST(CART)
    suspend fun decItem(@Body request: CartDecRequest): CartResponse

    @POST(CART)
    suspend fun deleteItem(@Body request: CartDeleteRequest): CartResponse

    @POST(CART)
    suspend fun updateItem(@Body request: CartUpdateRequest): CartResponse

    @POST("express/cart/coupon")
    suspend fun applyCoupon(@Body request: CartApplyCouponRequest): CartResponse

    /** The user's cart as the server holds it (user_id, lat, lng). */
    @POST("express/cart/get")
    suspend fun getCart(@Body request: Map<String, String>): CartResponse

    /** Products suggested for the user's cart (user_id, cart_id). */
    @POST("express/cart/recommendations")
    suspend fun getRecommendations(@Body request: Map<String, String>): RecommendationResponse

    /** The drop-off options of the cart's store (user_id, cart_id). */
    @POST("express/cart/delivery-modes")
    suspend fun getDeliveryModes(@Body request: Map<String, String>): DeliveryModesResponse

    @POST("express/cart/delivery-mode")
    suspend fun changeDeliveryMode(@Body request: ChangeDeliveryModesRequest): CartResponse

    /** Places the user's cart as an order. */
    @POST("express/cart/checkout")
    suspend fun checkout(@Body request: CheckoutRequest): CheckoutResponse

    companion object {
        const val CART = "express/cart"
    }
}
