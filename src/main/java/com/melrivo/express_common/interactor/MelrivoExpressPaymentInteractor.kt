/*
 * Sets the payment contract. Callers start payment or method selection for an order through a
 * FragmentManager and cancel by order and provider name. They follow progress through state flows
 * for the current payment state and the chosen method.
 */
package com.melrivo.express_common.interactor

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.melrivo.express.ui.MelrivoExpressActivity
import com.melrivo.express_common.data.Resource
import kotlinx.coroutines.flow.StateFlow

public interface MelrivoExpressPaymentInteractor {

    public enum class PaymentState {
        IN_PROGRESS,
        COMPLETED,
        CANCELED,
        FAILURE,
        METHOD_CHANGING,
        METHOD_CHANGE_FAIL,
        METHOD_CHANGE_SUCCESS,
        IN_RESERVATION
    }

    public data class PaymentMethodModel(
        val epay: Boolean,
        val code: String?,
        val name: String?,
        val image: String?,
        val paymentMethodId: String?
    )

    /**
     * Pairs a state with the method and order it concerns; both of these may be null.
     */
    public data class PaymentStateModel(
        val state: PaymentState,
        val method: PaymentMethodModel?,
        val orderId: String?,
    )

    public enum class PaymentMode {
        ORDER, TIP
    }

    public fun startPayment(fragmentManager: FragmentManager, orderId: String)
    public fun selectPaymentMethod(fragmentManager: FragmentManager, orderId: String)
    /**
     * Suspends until done and returns a Resource wrapping a success flag.
     */
    public suspend fun cancelPayment(orderId: String, providerName: String): Resource<Boolean>
    public fun checkTheLastPaymentStatus(
        melrivoExpressActivity: MelrivoExpressActivity,
        shopId: String
    )

    public fun finishPayment()
    public fun setUserPhoneNumber(userPhoneNumber: String)
    public fun switchMode(mode: PaymentMode)
    public fun providePaymentMethod(): StateFlow<PaymentMethodModel?>

    public fun startManagement(context: Context)

    /**
     * A StateFlow always holds a current value, so new collectors receive it at once; unlike the
     * method flow, this value is never null.
     */
    public fun providePaymentStateFlow(): StateFlow<PaymentStateModel>
}
