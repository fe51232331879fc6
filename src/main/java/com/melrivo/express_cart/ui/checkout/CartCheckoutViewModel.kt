package com.melrivo.express_cart.ui.checkout

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.compose.runtime.Composable
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.melrivo.express.MelrivoExpress
import com.melrivo.express_address.MelrivoExpressAddress
import com.melrivo.express_address.ui.address_details.AddressDetailsForm
import com.melrivo.express_cart.domain.models.CartModel
import com.melrivo.express_cart.domain.models.CartOrderModel
import com.melrivo.express_cart.domain.models.DeliveryModeModel
import com.melrivo.express_cart.repo.CartRepository
import com.melrivo.express_cart.ui.checkout.model.CartCheckoutOrderState
import com.melrivo.express_cart.ui.checkout.model.RecipientInfoState
import com.melrivo.express_common.data.AddressDetailsModel
import com.melrivo.express_common.data.AddressModel
import com.melrivo.express_common.data.LocationProvider
import com.melrivo.express_common.data.Resource
import com.melrivo.express_common.domain.models.CurrencyModel
import com.melrivo.express_common.interactor.MelrivoExpressAccountInteractor
import com.melrivo.express_common.interactor.MelrivoExpressAnalyticsEvent
import com.melrivo.express_common.interactor.MelrivoExpressAnalyticsInteractor
import com.melrivo.express_common.interactor.MelrivoExpressPaymentInteractor
import com.melrivo.express_common.interactor.MelrivoExpressPaymentInteractor.PaymentMethodModel
import com.melrivo.express_common.interactor.MelrivoExpressPaymentInteractor.PaymentState
import com.melrivo.express_common.interactor.MelrivoExpressPaymentInteractor.PaymentStateModel
import com.melrivo.express_common.service.ExpressServiceRepository
import com.melrivo.express_common.ui.common.trackAnalyticEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * The checkout's model: where the order goes (the selected address with its building, floor and
 * door, the drop-off option and note), who receives it, how it is paid (cash, or online through
 * the payment module), and placing it on the cart server, paying it and the result.
 */
@HiltViewModel
class CartCheckoutViewModel @Inject constructor(
    private val repo: CartRepository,
    private val location: LocationProvider,
    val payment: MelrivoExpressPaymentInteractor,
    private val analytics: MelrivoExpressAnalyticsInteractor,
    private val account: MelrivoExpressAccountInteractor,
    service: ExpressServiceRepository,
) : ViewModel() {

    val cart: LiveData<CartModel?> = repo.localCart.asLiveData()

    val currency: CurrencyModel get() = cart.value?.shop?.currency ?: CurrencyModel()

    @JvmName("cartCurrency")
    fun getCurrency(): CurrencyModel = currency

    val isInOrderForSomeoneElseMode: StateFlow<Boolean> = service.isInOrderForSomeoneElseMode()

    /** The place the order is delivered to: the host's selected address. */
    val selectedAddress: StateFlow<AddressModel> = location.selectedAddress

    /** An address picked while the cart's store does not deliver there (see isOutOfRange). */
    val newAddress: StateFlow<AddressModel?> = MutableStateFlow(null)

    val isOutOfRange: StateFlow<Boolean> = MutableStateFlow(false)

    /** The device is far from the delivery address (the user may have forgotten to change it). */
    val userIsFarAway = MutableStateFlow(false)

    /** The checkout delivers to the address picked on the express home; it is not changed here. */
    val isChangeAddressFromCheckoutEnabled: StateFlow<Boolean> = MutableStateFlow(false)

    val isRecipientInfoEnable: StateFlow<Boolean> = MutableStateFlow(true)

    val _recipientInfoState = MutableStateFlow(RecipientInfoState(showReceiverName = isInOrderForSomeoneElseMode.value))
    val recipientInfo: StateFlow<RecipientInfoState> = _recipientInfoState

    private val _deliveryOptions = MutableLiveData<Resource<List<DeliveryModeModel>>>(Resource.Loading())
    val deliveryOptions: LiveData<Resource<List<DeliveryModeModel>>> = _deliveryOptions

    private val _deliveryOption = MutableLiveData<DeliveryModeModel?>(null)
    val deliveryOption: LiveData<DeliveryModeModel?> = _deliveryOption

    private val _deliveryNote = MutableLiveData<String?>(null)
    val deliveryNote: LiveData<String?> = _deliveryNote

    val paymentMethod: StateFlow<PaymentMethodModel?> = payment.providePaymentMethod()

    val _order = MutableLiveData<CartOrderModel?>(null)
    val order: LiveData<CartOrderModel?> = _order

    private val _orderProgress =
        MutableLiveData(CartCheckoutOrderState.Empty as CartCheckoutOrderState to CartCheckoutOrderState.Empty as CartCheckoutOrderState)

    /** The step the order went through last, then where it stands. */
    val orderProgress: LiveData<Pair<CartCheckoutOrderState, CartCheckoutOrderState>> = _orderProgress

    /** The payment of the order placed (no state before it is paid for). */
    val paymentState: LiveData<PaymentStateModel> =
        payment.providePaymentStateFlow().filter { it.orderId != null && it.orderId == _order.value?.id }.asLiveData()

    val isRecommendationEventTrackingOnCheckoutEnabled: StateFlow<Boolean?> = MutableStateFlow(false)

    init {
        viewModelScope.launch {
            val profile = runCatching { account.getUserProfile() }.getOrNull() ?: return@launch
            if (!isInOrderForSomeoneElseMode.value) {
                _recipientInfoState.value = _recipientInfoState.value.copy(
                    countryCode = profile.countryCode, phoneNumber = profile.phoneNumber,
                )
            }
        }
        viewModelScope.launch {
            val modes = repo.deliveryModes()
            _deliveryOptions.value = modes
            if (modes is Resource.Success && _deliveryOption.value == null) {
                _deliveryOption.value = modes.data.firstOrNull { it.isDefault } ?: modes.data.firstOrNull()
            }
        }
        viewModelScope.launch {
            payment.providePaymentStateFlow().collect { state ->
                val orderId = _order.value?.id ?: return@collect
                if (state.orderId == orderId && state.state == PaymentState.COMPLETED &&
                    _orderProgress.value?.second == CartCheckoutOrderState.Payment
                ) {
                    _orderProgress.value = CartCheckoutOrderState.Payment to CartCheckoutOrderState.Success
                }
            }
        }
    }

    /** The address screen; the address picked there becomes the selected address the checkout delivers to. */
    fun selectAddress() {
        MelrivoExpressAddress.INSTANCE?.selectAddress(MelrivoExpress.instance.context)
    }

    fun updateAddress(isInOrderForSomeoneElseMode: Boolean, address: AddressModel?) {
        address?.let { location.selectedAddress.value = it }
    }

    fun resetOutOfRange() {
        (isOutOfRange as MutableStateFlow).value = false
    }

    fun clearLocalCart() {
        viewModelScope.launch { repo.cart.clearCart() }
    }

    /** Whether the device's last position is more than FAR_AWAY_METERS from the delivery address. */
    fun checkIfUserIsFarAway(context: Context) {
        val address = selectedAddress.value
        if (!address.type.isValid ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) return
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val here = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER) ?: return
        val distance = FloatArray(1)
        Location.distanceBetween(here.latitude, here.longitude, address.latitude, address.longitude, distance)
        userIsFarAway.value = distance[0] > FAR_AWAY_METERS
    }

    fun selectDeliveryOption(mode: DeliveryModeModel, note: String, details: AddressDetailsModel) {
        _deliveryOption.value = mode
        _deliveryNote.value = note
        location.selectedAddress.value = selectedAddress.value.copy(details = details)
    }

    /** The building, floor and door form for [address]; saving them keeps them on the address. */
    @Composable
    fun embedAddressDetails(address: AddressModel, onConfirm: () -> Unit) {
        AddressDetailsForm(address.details) { details ->
            location.selectedAddress.value = selectedAddress.value.copy(details = details)
            onConfirm()
        }
    }

    fun startEditRecipientInfo(hasRecipientInfo: Boolean) {
        _recipientInfoState.value = _recipientInfoState.value.copy(showEmptyHint = false)
    }

    /** A phone number the courier can call: digits only, 8 to 10 of them after a leading 0. */
    fun isValidPhoneNumber(digits: String): Boolean =
        digits.isNotEmpty() && digits.all { it.isDigit() } && digits.removePrefix("0").length in 8..10

    fun applyRecipientInfo(digits: String, name: String) {
        _recipientInfoState.value = _recipientInfoState.value.copy(phoneNumber = digits, name = name.trim(), showEmptyHint = false)
    }

    /** The calling codes the recipient's phone may have: the user's own and the store's country's. */
    suspend fun phoneCountries(): List<String> = listOfNotNull(
        runCatching { account.getUserProfile().countryCode }.getOrNull(),
        repo.serverCart.value?.restaurantDetails?.phone?.code,
    ).filter { it.isNotEmpty() }.distinct()

    fun selectPhoneCountry(code: String) {
        _recipientInfoState.value = _recipientInfoState.value.copy(countryCode = code)
    }

    /** Sends [event] when the user orders for someone else. */
    fun trackAnalyticEventForSomeoneElse(event: MelrivoExpressAnalyticsEvent) {
        if (!isInOrderForSomeoneElseMode.value) return
        viewModelScope.launch {
            trackAnalyticEvent(analytics, event, mapOf("Melrivo_UserId" to runCatching { account.getUserId() }.getOrNull()))
        }
    }

    /**
     * The method's name; no method (or the cash one) is cash, which is not offered when ordering
     * for someone else ("" then: no method chosen yet).
     */
    fun getPaymentName(method: PaymentMethodModel?, cash: String, isInOrderForSomeoneElseMode: Boolean): String = when {
        method != null && !method.isCash() -> method.name.orEmpty()
        isInOrderForSomeoneElseMode -> ""
        else -> cash
    }

    /**
     * Places the order; a request that does not get through is sent once more (Retrying). An order
     * paid online goes on to its payment (Payment), a cash one is placed (Success). It goes on to
     * the end when the caller (the progress dialog) stops waiting for it.
     */
    suspend fun makeOrder() = viewModelScope.launch {
        var step: CartCheckoutOrderState = CartCheckoutOrderState.Ordering
        _orderProgress.value = step to step
        val method = paymentMethod.value?.takeUnless { it.isCash() }
        while (true) {
            val recipient = _recipientInfoState.value
            val result = repo.checkout(
                paymentMethod = method?.code,
                address = selectedAddress.value,
                deliveryModeId = _deliveryOption.value?.id,
                deliveryNote = _deliveryNote.value.orEmpty(),
                recipientName = recipient.name,
                recipientPhone = recipient.formattedPhoneNumber,
            )
            when {
                result is Resource.Success -> {
                    _order.value = result.data
                    _orderProgress.value = step to if (method != null) CartCheckoutOrderState.Payment else CartCheckoutOrderState.Success
                    return@launch
                }
                result is Resource.Error && step == CartCheckoutOrderState.Ordering -> {
                    step = CartCheckoutOrderState.Retrying
                    _orderProgress.value = step to step
                }
                else -> {
                    _orderProgress.value = step to CartCheckoutOrderState.Fail
                    return@launch
                }
            }
        }
    }.join()

    /** Back to an order not placed yet (the result's "try again"). */
    fun resetOrder() {
        _orderProgress.value = CartCheckoutOrderState.Empty to CartCheckoutOrderState.Empty
    }

    fun startPayment(fragmentManager: FragmentManager?) {
        val orderId = _order.value?.id ?: return
        fragmentManager?.let { payment.startPayment(it, orderId) }
    }

    fun cancelPayment() {
        val orderId = _order.value?.id ?: return
        viewModelScope.launch { payment.cancelPayment(orderId, paymentMethod.value?.name.orEmpty()) }
    }

    /** The grocery products the cart recommended that the order holds, as one analytics event. */
    fun batchGroceryRecommendationEvent(date: String, orderId: String) {
        val recommended = cart.value?.products.orEmpty().filter { it.isGroceryRecommendedProduct == true }.map { it.id }
        if (recommended.isEmpty()) return
        trackAnalyticEvent(
            analytics, MelrivoExpressAnalyticsEvent.SCREEN_CHECKOUT_ORDER_REQUESTED_CONFIRMED,
            mapOf("Melrivo_OrderId" to orderId, "date" to date, "recommended_products" to recommended.joinToString(",")),
        )
    }

    private fun PaymentMethodModel.isCash() = code.equals(CASH, ignoreCase = true)

    companion object {
        const val FAR_AWAY_METERS = 1000f
        const val CASH = "cash"
    }
}
