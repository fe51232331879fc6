package com.melrivo.express_payment

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.melrivo.express.ui.MelrivoExpressActivity
import com.melrivo.express_common.data.Resource
import com.melrivo.express_common.interactor.MelrivoExpressPaymentInteractor
import com.melrivo.express_common.interactor.MelrivoExpressPaymentInteractor.PaymentMethodModel
import com.melrivo.express_common.interactor.MelrivoExpressPaymentInteractor.PaymentMode
import com.melrivo.express_common.interactor.MelrivoExpressPaymentInteractor.PaymentState
import com.melrivo.express_common.interactor.MelrivoExpressPaymentInteractor.PaymentStateModel
import com.melrivo.payment.MelrivoPay
import com.melrivo.payment.PaymentListener
import com.melrivo.payment.models.PaymentSession
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The payment module of the express SDK: express payments (an order's, or a courier tip's; the
 * id is the order's or the tip's) go through the host's payment module [pay], whose sheet picks
 * the method and whose payment flow (terms, reCAPTCHA, the gateway's page) pays it. How they end
 * is told through providePaymentStateFlow.
 */
class MelrivoExpressPayment(private val pay: MelrivoPay) : MelrivoExpressPaymentInteractor, PaymentListener {
    private var mode = PaymentMode.ORDER
    private var userPhoneNumber: String? = null
    private val method = MutableStateFlow<PaymentMethodModel?>(null)
    private val state = MutableStateFlow(PaymentStateModel(PaymentState.IN_PROGRESS, null, null))

    /** Pays with the method picked (the sheet first when none is). */
    override fun startPayment(fragmentManager: FragmentManager, orderId: String) {
        val picked = method.value ?: return selectPaymentMethod(fragmentManager, orderId)
        pay.paymentListener = this
        state.value = PaymentStateModel(PaymentState.IN_PROGRESS, picked, orderId)
        pay.startTopUp(fragmentManager, session(orderId).apply {
            paymentMethodId = picked.paymentMethodId
            paymentMethodDisplayName = picked.name
            photoUrl = picked.image
        })
    }

    /** The payment sheet: the method picked becomes providePaymentMethod's. */
    override fun selectPaymentMethod(fragmentManager: FragmentManager, orderId: String) {
        pay.paymentListener = this
        state.value = PaymentStateModel(PaymentState.METHOD_CHANGING, method.value, orderId)
        pay.startPayment(fragmentManager, session(orderId))
    }

    override suspend fun cancelPayment(orderId: String, providerName: String): Resource<Boolean> {
        state.value = PaymentStateModel(PaymentState.CANCELED, method.value, orderId)
        return Resource.Success(true)
    }

    /** No payment is kept between runs, so there is none to ask about. */
    override fun checkTheLastPaymentStatus(melrivoExpressActivity: MelrivoExpressActivity, shopId: String) {}

    override fun finishPayment() {
        pay.paymentSession = null
        if (pay.paymentListener === this) pay.paymentListener = null
    }

    override fun setUserPhoneNumber(userPhoneNumber: String) {
        this.userPhoneNumber = userPhoneNumber
    }

    override fun switchMode(mode: PaymentMode) {
        this.mode = mode
    }

    override fun providePaymentMethod(): StateFlow<PaymentMethodModel?> = method

    /** The saved cards are managed on the payment module's own screens; the express UI opens none. */
    override fun startManagement(context: Context) {}

    override fun providePaymentStateFlow(): StateFlow<PaymentStateModel> = state

    override fun onPaymentMethodSelected(session: PaymentSession) {
        method.value = PaymentMethodModel(
            epay = true, code = session.paymentMethodId, name = session.paymentMethodDisplayName,
            image = session.photoUrl?.takeIf { it.isNotEmpty() }, paymentMethodId = session.paymentMethodId,
        )
        state.value = PaymentStateModel(PaymentState.METHOD_CHANGE_SUCCESS, method.value, session.orderId)
    }

    override fun onPaymentMethodSelectionCanceled() {
        state.value = state.value.copy(state = PaymentState.METHOD_CHANGE_FAIL)
    }

    override fun onPaymentCompleted(session: PaymentSession) {
        state.value = PaymentStateModel(PaymentState.COMPLETED, method.value, session.orderId)
    }

    override fun onPaymentCanceled(session: PaymentSession) {
        state.value = PaymentStateModel(PaymentState.CANCELED, method.value, session.orderId)
    }

    override fun onPaymentFailure(session: PaymentSession?) {
        state.value = PaymentStateModel(PaymentState.FAILURE, method.value, session?.orderId ?: state.value.orderId)
    }

    private fun session(id: String) = PaymentSession().apply {
        mode = com.melrivo.payment.enums.PaymentMode.EPAY
        orderId = id
    }
}
