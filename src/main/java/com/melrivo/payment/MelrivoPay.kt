package com.melrivo.payment

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.fragment.app.FragmentManager
import com.melrivo.payment.enums.PaymentMode
import com.melrivo.payment.models.PaymentSession
import com.melrivo.payment.network.PaymentService
import com.melrivo.payment.ui.fragments.PaymentFlowFragment
import com.melrivo.payment.ui.fragments.bottomsheets.PaymentSheetFragment
import com.melrivo.payment.viewmodels.BaseViewModel
import com.melrivo.payment.viewmodels.EPayModeViewModel
import com.melrivo.payment.viewmodels.WalletModeViewModel
import okhttp3.OkHttpClient
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Entry point of the payment module; the host builds it once (its providers) and it is then
 * reachable as MelrivoPay.INSTANCE. It picks a payment method (the payment sheet), takes an order's
 * payment or a wallet top-up through the e-payment server at baseURL (terms and reCAPTCHA, then the
 * gateway's payment page) and tells the host through paymentListener. The module's screens get
 * their view models from the module's own Koin context (CustomKoinComponent).
 */
class MelrivoPay(builder: Builder) {
    val context: Context = builder.context.applicationContext
    val baseURL: String = builder.baseURL
    val reCaptchaSiteKey: String? = builder.reCaptchaSiteKey
    val okHttpClient: OkHttpClient = builder.okHttpClient
    @JvmField var urlConditions: String? = null
    var supportIcon: Drawable? = null
    @JvmField var paymentListener: PaymentListener? = null
    var paymentSession: PaymentSession? = null
    /** True while the failure screen shows: leaving the payment then is not a cancellation. */
    var isFailureActivityActive = false
    val currencyCode: String? get() = paymentSession?.walletBalanceCurrency
    /** The gateway transaction of the payment under way. */
    internal var transactionId: String? = null

    internal val service: PaymentService = Retrofit.Builder().baseUrl(baseURL).client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create()).build().create(PaymentService::class.java)

    internal val koin: Koin = koinApplication {
        modules(module {
            viewModel<BaseViewModel>(named(PaymentMode.EPAY)) { EPayModeViewModel(this@MelrivoPay) }
            viewModel<BaseViewModel>(named(PaymentMode.WALLET)) { WalletModeViewModel(this@MelrivoPay) }
            viewModel { EPayModeViewModel(this@MelrivoPay) }
            viewModel { WalletModeViewModel(this@MelrivoPay) }
        })
    }.koin

    init {
        INSTANCE = this
    }

    fun setUrlConditions(url: String?) {
        urlConditions = url
    }

    fun setPaymentListener(listener: PaymentListener?) {
        paymentListener = listener
    }

    fun titleActivity(): String = context.getString(R.string.payment_title)

    /**
     * The payment sheet of an order (session.orderId): the order's method is ticked; picking it
     * pays the order, picking another tells the listener (onPaymentMethodSelected).
     */
    fun startPayment(fragmentManager: FragmentManager, session: PaymentSession) {
        session.mode = PaymentMode.EPAY
        paymentSession = session
        PaymentSheetFragment().show(fragmentManager, PaymentSheetFragment.TAG)
    }

    /** The payment sheet of a wallet top-up (a WALLET session): the method picked goes to onTopUpPaymentMethodSelected. */
    fun selectTopUpPaymentMethod(fragmentManager: FragmentManager?, session: PaymentSession) {
        session.mode = PaymentMode.WALLET
        paymentSession = session
        fragmentManager?.let { PaymentSheetFragment().show(it, PaymentSheetFragment.TAG) }
    }

    /** Pays the session's top-up amount with the method picked. */
    fun startTopUp(fragmentManager: FragmentManager, session: PaymentSession) {
        paymentSession = session
        PaymentFlowFragment.start(fragmentManager)
    }

    /** The user left the payment before it ended. */
    fun onTransactionCanceled() {
        val session = paymentSession ?: return
        if (session.mode == PaymentMode.WALLET) paymentListener?.onTopUpCanceled()
        else paymentListener?.onPaymentCanceled(session)
    }

    /** Asks the e-payment server how the payment under way ended and tells the listener. */
    internal suspend fun reportPaymentStatus() {
        val session = paymentSession ?: return
        val paid = try {
            transactionId?.let { service.status(it).REMOTE_STATUS_CODE == PAID } ?: false
        } catch (e: Exception) {
            false
        }
        val listener = paymentListener
        when {
            session.mode == PaymentMode.WALLET -> if (paid) listener?.onTopUpCompleted() else listener?.onTopUpFailure()
            paid -> listener?.onPaymentCompleted(session)
            else -> listener?.onPaymentFailure(session)
        }
    }

    /** The module's screens resolve their view models from the module's own Koin context. */
    interface CustomKoinComponent : KoinComponent {
        override fun getKoin(): Koin = (INSTANCE ?: throw RuntimeException("MelrivoPay isn't initialized yet.")).koin
    }

    class Builder(val context: Context) {
        lateinit var baseURL: String
        lateinit var reCaptchaSiteKey: String
        lateinit var okHttpClient: OkHttpClient
    }

    companion object {
        /** The gateway's status code of a paid transaction. */
        const val PAID = 2

        @JvmField
        var INSTANCE: MelrivoPay? = null

        @JvmStatic
        fun getInstance(): MelrivoPay? = INSTANCE

        /** The payment page was opened to manage the user's cards (its "card_management" extra). */
        var isFromCM = false
    }
}
