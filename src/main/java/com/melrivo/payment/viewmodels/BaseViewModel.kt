/*
 * Handles a payment of the mode a subclass defines. makePayment posts the init fields and
 * publishes either the gateway page address or an error. checkStatusIndirectTransaction later asks
 * the server for the status of the transaction id that makePayment stored on the shared
 * MelrivoPay. Each result goes out as a one-shot Event on LiveData, and each request sits between
 * a loading true event and a loading false event.
 */
package com.melrivo.payment.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrivo.payment.MelrivoPay
import com.melrivo.payment.enums.PaymentMode
import com.melrivo.payment.models.PaymentError
import com.melrivo.payment.models.Response
import com.melrivo.payment.utils.Event
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A payment of one mode on the e-payment server: starting it (the gateway's payment page address)
 * and asking how it ended. The screens observe the events.
 */
abstract class BaseViewModel(protected val pay: MelrivoPay) : ViewModel() {
    abstract val mode: PaymentMode

    private val loading = MutableLiveData<Event<Boolean>>()
    private val paymentUrl = MutableLiveData<Event<String>>()
    private val error = MutableLiveData<Event<PaymentError>>()
    private val status = MutableLiveData<Event<Response>>()
    val loadingPaymentMethods: LiveData<Event<Boolean>> = loading
    val paymentURLEvent: LiveData<Event<String>> = paymentUrl
    val errorHandlerEvent: LiveData<Event<PaymentError>> = error
    val paymentStatusEvent: LiveData<Event<Response>> = status

    /** The top-up amount of the session; an order's amount is the server's. */
    val amountToPay: Float get() = pay.paymentSession?.topUpAmount ?: 0f

    fun makePayment(amount: Float, reCaptcha: Boolean, currencyCode: String?) {
        val session = pay.paymentSession
        // Amount and flag are sent as their toString forms, so 150.5f and true become "150.5" and
        // "true". Optional fields are added only when non-null.
        val fields = mutableMapOf("mode" to mode.name, "amount" to amount.toString(), "recaptcha" to reCaptcha.toString())
        session?.orderId?.let { fields["action_id"] = it }
        session?.paymentMethodId?.let { fields["payment_method"] = it }
        session?.redirectionUrl?.let { fields["redirect_url"] = it }
        currencyCode?.let { fields["currency"] = it }
        viewModelScope.launch {
            loading.value = Event(true)
            try {
                val reply = pay.service.initPayment(fields)
                // Success needs both status "1" and a payment URL. A "1" reply without a URL is
                // reported as an error carrying the server's errors text.
                if (reply.status == "1" && reply.paymentUrl != null) {
                    // The transaction id is stored before the URL is published, so a status check
                    // started from the page can find it.
                    pay.transactionId = reply.transactionId
                    paymentUrl.value = Event(reply.paymentUrl)
                } else {
                    error.value = Event(PaymentError(reply.errors, true))
                }
            } catch (e: Exception) {
                error.value = Event(PaymentError(null, true))
            }
            loading.value = Event(false)
        }
    }

    /** After delayMs, asks how the payment under way ended (a payment finished outside the page). */
    fun checkStatusIndirectTransaction(delayMs: Long) {
        // With no stored transaction id nothing is launched, so no loading or status event is
        // sent.
        val transaction = pay.transactionId ?: return
        viewModelScope.launch {
            loading.value = Event(true)
            delay(delayMs)
            try {
                status.value = Event(pay.service.status(transaction))
            } catch (e: Exception) {
                error.value = Event(PaymentError(null, false))
            }
            loading.value = Event(false)
        }
    }
}
