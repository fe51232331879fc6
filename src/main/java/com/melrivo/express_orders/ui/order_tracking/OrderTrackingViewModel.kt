/*
 * Tracks one order for the tracking screen by polling the server, and exposes the latest Resource
 * in state. The polling loop starts in init inside viewModelScope, so it ends when the view model
 * is cleared. It also stops once a successful reply is in FINAL_STATES. Failed replies keep it
 * polling. Receipt downloads and order cancellation each run in their own launch. cancelOrder also
 * writes state, alongside the loop.
 */
package com.melrivo.express_orders.ui.order_tracking

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lantevex.yassirfoodclient.R
import com.melrivo.express_common.data.Resource
import com.melrivo.express_common.interactor.MelrivoExpressPaymentInteractor
import com.melrivo.express_orders.domain.models.OrderState
import com.melrivo.express_orders.repo.Repo
import com.melrivo.express_orders.ui.order_details.OrderDetailsViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Follows one order (the navigation argument ORDER_ID): asks the server where it stands every
 * POLL_MILLIS until it is delivered or cancelled.
 */
@HiltViewModel
class OrderTrackingViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val repo: Repo,
    private val payment: MelrivoExpressPaymentInteractor,
    @ApplicationContext private val context: Context,
) : ViewModel() {
    /**
     * The argument key is borrowed from OrderDetailsViewModel, so both screens read the same key.
     */
    val orderId: String = checkNotNull(savedStateHandle[OrderDetailsViewModel.ORDER_ID])

    private val _state = MutableStateFlow<Resource<OrderState>>(Resource.Loading())
    val state: StateFlow<Resource<OrderState>> = _state

    private val _downloadReceiptInProgress = MutableLiveData(false)
    val downloadReceiptInProgress: LiveData<Boolean> = _downloadReceiptInProgress

    init {
        viewModelScope.launch {
            do {
                // A failed poll gives a null state below, so the loop waits and asks again. For
                // example, an Error is retried 5000 ms later.
                _state.value = repo.trackOrder(orderId)
                val state = (_state.value as? Resource.Success)?.data
                // null is never in FINAL_STATES, so only a successful final state ends the loop.
                if (state in FINAL_STATES) break
                // delay is cancellable, so clearing the view model stops the loop here.
                delay(POLL_MILLIS)
            } while (true)
        }
    }

    fun downloadReceipt() {
        // The flag stays true until openReceipt returns, whatever the outcome.
        _downloadReceiptInProgress.value = true
        viewModelScope.launch {
            OrderDetailsViewModel.openReceipt(context, repo.downloadReceipt(orderId))
            _downloadReceiptInProgress.value = false
        }
    }

    /** The payment sheet, to pay the order with another method. */
    fun changePaymentMethod(fragmentManager: FragmentManager) {
        // The mode is switched to ORDER before the payment sheet opens for this order.
        payment.switchMode(MelrivoExpressPaymentInteractor.PaymentMode.ORDER)
        payment.selectPaymentMethod(fragmentManager, orderId)
    }

    /** Cancels the unpaid order; then its state is asked again. */
    fun cancelOrder() {
        viewModelScope.launch {
            // The localized payment error title is sent as the cancel reason. The state is asked
            // again whatever the cancel reply is.
            repo.cancelOrder(orderId, context.getString(R.string.payment_error_title))
            // If the polling loop is still running, it keeps writing _state too.
            _state.value = repo.trackOrder(orderId)
        }
    }

    companion object {
        /**
         * 5000 ms, so the server is asked every five seconds.
         */
        const val POLL_MILLIS = 5000L
        /**
         * Reaching any of these three states ends the polling. EPAY_PENDING and ARRIVED keep it
         * running.
         */
        val FINAL_STATES = setOf(OrderState.DELIVERED, OrderState.CANCELED_BY_STORE, OrderState.CANCELED_BY_USER)
    }
}
