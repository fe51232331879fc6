/*
 * Drives one order's tipping sheet through a single state flow. start loads the order's settings
 * and opens the custom-tip page. Typed amounts are filtered and checked against the settings'
 * bounds, and a confirmed nonzero amount is added on the server, which returns the tip id used for
 * payment. payTip pays through the payment interactor in TIP mode, waits for that tip id to reach
 * an end state, and then confirms a completed payment on the server. The private fields carry this
 * progress between calls, and retryPayment uses them to choose which step to repeat.
 */
package com.melrivo.express_tipping.ui

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lantevex.yassirfoodclient.R
import com.melrivo.express_common.data.Resource
import com.melrivo.express_common.domain.ExpressLocale
import com.melrivo.express_common.domain.models.CurrencyModel
import com.melrivo.express_common.interactor.MelrivoExpressPaymentInteractor
import com.melrivo.express_common.interactor.MelrivoExpressPaymentInteractor.PaymentMode
import com.melrivo.express_common.interactor.MelrivoExpressPaymentInteractor.PaymentState
import com.melrivo.express_tipping.domain.model.Tip
import com.melrivo.express_tipping.repo.Repo
import com.melrivo.express_tipping.ui.model.TippingSheetUiState
import com.melrivo.express_tipping.ui.page.custom_tip.model.CustomTipCaption
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The tipping sheet of one order (start): the amount (0, or between the order's bounds), the tip
 * set on the server, then paid through the payment module; a paid tip is confirmed on the server.
 */
@HiltViewModel
class TippingViewModel @Inject constructor(
    private val repo: Repo,
    private val payment: MelrivoExpressPaymentInteractor,
    private val locale: ExpressLocale,
) : ViewModel() {
    /**
     * Starts at Initial until start publishes the custom-tip page or the error page.
     */
    private val _state = MutableStateFlow<TippingSheetUiState>(TippingSheetUiState.Initial)
    internal val state: StateFlow<TippingSheetUiState> = _state

    /**
     * Kept so that retryPayment can rerun start for the same order.
     */
    private var orderId = ""
    private var settings: Repo.Settings? = null
    /**
     * The id returned by addTip. While it is null, selectPaymentMethod and payTip do nothing;
     * start clears it.
     */
    private var tipId: String? = null
    /**
     * The confirmed amount, which paymentState formats for the payment page.
     */
    private var tip: Tip.CustomTip? = null
    /**
     * Set once the payment completes, so retryPayment can repeat only the server confirmation
     * without paying again.
     */
    private var paidTipId: String? = null

    init {
        // The method picked in the payment sheet shows on the payment page.
        viewModelScope.launch {
            // The method is applied only while the payment page shows; paymentState reads the
            // current method whenever it builds that page.
            payment.providePaymentMethod().collect { method ->
                (_state.value as? TippingSheetUiState.TipPayment)?.let { _state.value = it.copy(paymentMethod = method) }
            }
        }
    }

    /**
     * Clears the tip ids, then fetches the settings; any non-success result shows the error page.
     * An order that already has a tip opens in edit mode, prefilled with that tip.
     */
    suspend fun start(orderId: String) {
        this.orderId = orderId
        tipId = null
        paidTipId = null
        val result = repo.getSettings(orderId)
        if (result !is Resource.Success) {
            _state.value = TippingSheetUiState.TipPaymentError
            return
        }
        settings = result.data
        // Truncates to whole units, e.g. 150.75 becomes 150L and then "150".
        val current = result.data.tipAmount?.let { toPrettyAmount(it) }
        _state.value = customTipState(current.orEmpty(), isEditMode = current != null)
    }

    /** The typed amount (digits only). */
    fun onChangeCustomTipAmount(text: String) {
        val state = _state.value as? TippingSheetUiState.CustomTip ?: return
        // Keeps digits only, then at most seven of them, e.g. "12a.345678" becomes "12345678" and
        // then "1234567".
        _state.value = customTipState(text.filter(Char::isDigit).take(MAX_DIGITS), state.isEditMode)
    }

    fun onConfirmCustomTipAmount() {
        val state = _state.value as? TippingSheetUiState.CustomTip ?: return
        // An empty field reads as 0, so it counts as choosing no tip.
        val amount = state.customTip.toFloatOrNull() ?: 0f
        // Does nothing when the amount is out of bounds or no settings are loaded.
        if (!isAccepted(amount)) return
        // A zero tip ends the sheet without any server call.
        if (amount == 0f) {
            _state.value = TippingSheetUiState.Success.ZeroTipSelected
            return
        }
        viewModelScope.launch {
            when (val added = repo.addTip(orderId, amount)) {
                is Resource.Success -> {
                    tipId = added.data
                    tip = Tip.CustomTip(amount)
                    // TipSubmitted is replaced at once by the payment page, and a state flow
                    // collector may only ever see the later value.
                    _state.value = TippingSheetUiState.Success.TipSubmitted(added.data)
                    _state.value = paymentState(isPaymentProcessing = false)
                }
                else -> _state.value = TippingSheetUiState.TipPaymentError
            }
        }
    }

    fun selectPaymentMethod(fragmentManager: FragmentManager?) {
        val id = tipId ?: return
        fragmentManager ?: return
        // The interactor is switched to TIP mode before it opens the method sheet for this tip id.
        payment.switchMode(PaymentMode.TIP)
        payment.selectPaymentMethod(fragmentManager, id)
    }

    /** Pays the tip (the payment sheet first while no method is picked); ends on the success or the error page. */
    fun payTip(fragmentManager: FragmentManager?) {
        val id = tipId ?: return
        fragmentManager ?: return
        // With no method picked yet, this opens the method sheet and returns without paying.
        if (payment.providePaymentMethod().value == null) return selectPaymentMethod(fragmentManager)
        _state.value = paymentState(isPaymentProcessing = true)
        payment.switchMode(PaymentMode.TIP)
        payment.startPayment(fragmentManager, id)
        viewModelScope.launch {
            // Skips states of other ids and intermediate states until this tip completes, fails or
            // is cancelled.
            val end = payment.providePaymentStateFlow().first { it.orderId == id && it.state in END_STATES }
            // Recorded before confirmTip, so a failed confirmation can be retried without a second
            // payment.
            if (end.state == PaymentState.COMPLETED) paidTipId = id
            // Success needs both a completed payment and a successful confirmation; without
            // settings the cancel duration falls back to 0.
            _state.value = if (end.state == PaymentState.COMPLETED && repo.confirmTip(id) is Resource.Success) {
                TippingSheetUiState.Success.TipPaymentCompleted(
                    cancelDuration = settings?.cancelDurationMinutes ?: 0, tippingId = id
                )
            } else {
                TippingSheetUiState.TipPaymentError
            }
        }
    }

    /**
     * Retries in one of three ways: confirm an already paid tip, rerun start if no tip was added
     * yet, or reopen the payment page for an added but unpaid tip.
     */
    fun retryPayment() {
        val paid = paidTipId
        if (paid != null) {
            viewModelScope.launch {
                _state.value = if (repo.confirmTip(paid) is Resource.Success) {
                    TippingSheetUiState.Success.TipPaymentCompleted(
                        cancelDuration = settings?.cancelDurationMinutes ?: 0, tippingId = paid
                    )
                } else {
                    TippingSheetUiState.TipPaymentError
                }
            }
            return
        }
        if (tipId == null) {
            viewModelScope.launch { start(orderId) }
            return
        }
        _state.value = paymentState(isPaymentProcessing = false)
    }

    /**
     * 0 is always accepted once settings exist; any other amount must lie in the inclusive bounds.
     * For example, with a minimum of 50 and a maximum of 1000, both 50 and 1000 pass but 1001 does
     * not.
     */
    private fun isAccepted(amount: Float): Boolean {
        val bounds = settings ?: return false
        return amount == 0f || amount in bounds.minAmount..bounds.maxAmount
    }

    /**
     * Requires settings to be loaded, which only a successful start guarantees. The caption shows
     * both bounds with no decimals, and an empty field enables the button because it counts as 0.
     */
    private fun customTipState(text: String, isEditMode: Boolean): TippingSheetUiState.CustomTip {
        val bounds = settings!!
        val currency = CurrencyModel(symbol = bounds.currencySymbol)
        return TippingSheetUiState.CustomTip(
            customTip = text,
            currency = bounds.currencySymbol,
            customTipCaption = CustomTipCaption(
                R.string.tipping_customTipCaption,
                locale.formatMoney(bounds.minAmount, currency, 0), locale.formatMoney(bounds.maxAmount, currency, 0),
            ),
            isEditMode = isEditMode,
            isButtonEnabled = isAccepted(text.toFloatOrNull() ?: 0f),
        )
    }

    private fun paymentState(isPaymentProcessing: Boolean) = TippingSheetUiState.TipPayment(
        tipAmount = locale.formatMoney(tip?.amount ?: 0f, CurrencyModel(symbol = settings?.currencySymbol.orEmpty()), 0),
        paymentMethod = payment.providePaymentMethod().value,
        isPaymentProcessing = isPaymentProcessing,
    )

    private fun toPrettyAmount(amount: Float) = amount.toLong().toString()

    private companion object {
        // The digit cap keeps typed amounts below 10,000,000.
        const val MAX_DIGITS = 7
        val END_STATES = setOf(PaymentState.COMPLETED, PaymentState.FAILURE, PaymentState.CANCELED)
    }
}
