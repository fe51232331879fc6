package com.melrivo.payment.network

import com.google.gson.annotations.SerializedName
import com.melrivo.payment.models.PaymentMethodItem
import com.melrivo.payment.models.Response
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The e-payment server (MelrivoPay.baseURL). Replies carry status "1", or "0" with errors. */
internal interface PaymentService {
    /** The methods of a mode; for an order (action_id), the order's own method is selected. */
    @FormUrlEncoded
    @POST("payment/methods")
    suspend fun methods(@Field("mode") mode: String, @Field("action_id") orderId: String?): MethodsReply

    /** Starts a payment: the gateway's transaction and the address of its payment page. */
    @FormUrlEncoded
    @POST("payment/init")
    suspend fun initPayment(@FieldMap fields: Map<String, String>): InitReply

    @FormUrlEncoded
    @POST("payment/status")
    suspend fun status(@Field("transaction_id") transactionId: String): Response
}

internal class MethodsReply(val status: String?, val errors: String?, val methods: List<PaymentMethodItem>?)

internal class InitReply(
    val status: String?,
    val errors: String?,
    @SerializedName("transaction_id") val transactionId: String?,
    @SerializedName("payment_url") val paymentUrl: String?
)
