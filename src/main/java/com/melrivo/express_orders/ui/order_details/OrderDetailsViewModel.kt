/*
 * Holds the state of one order's details screen. It reads orderId from the navigation arguments,
 * and updateOrderDetails fills three pieces of state in turn: the details, then the country info,
 * then the pending rating. Nothing starts that load in init, so the screen has to call it.
 * hasRating, showDeliveryPartner and tipCancellationState are derived from _orderDetails through
 * stateIn with Eagerly in viewModelScope. They start at their defaults and recompute each time the
 * details change. The companion's openReceipt is shared with the tracking screen's view model.
 */
package com.melrivo.express_orders.ui.order_details

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrivo.express_account.data.AccountRepo
import com.melrivo.express_account.domain.entity.CountryInfoModel
import com.melrivo.express_common.data.Resource
import com.melrivo.express_common.domain.ExpressLocale
import com.melrivo.express_orders.domain.models.ExtendedOrderDetailsModel
import com.melrivo.express_orders.repo.Repo
import com.melrivo.express_orders.ui.order_details.model.TipCancellationUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Duration
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One order's details (the order of the navigation argument ORDER_ID; NEED_RATING: the user has yet
 * to rate it) with the country's support hotline.
 */
@HiltViewModel
class OrderDetailsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val repo: Repo,
    private val accountRepo: AccountRepo,
    private val locale: ExpressLocale,
    @ApplicationContext private val context: Context,
) : ViewModel() {
    /**
     * checkNotNull throws IllegalStateException when the argument is absent, so this view model
     * cannot be built without an order id.
     */
    val orderId: String = checkNotNull(savedStateHandle[ORDER_ID])

    private val _orderDetails = MutableStateFlow<Resource<ExtendedOrderDetailsModel>>(Resource.Loading())
    val orderDetails: StateFlow<Resource<ExtendedOrderDetailsModel>> = _orderDetails

    private val _countryInfo = MutableStateFlow<Resource<CountryInfoModel>>(Resource.Loading())
    val countryInfo: StateFlow<Resource<CountryInfoModel>> = _countryInfo

    /**
     * The value starts from the NEED_RATING argument, and from false when that argument is
     * missing.
     */
    private val _pendingRating = MutableLiveData(savedStateHandle.get<Boolean>(NEED_RATING) ?: false)
    val pendingRating: LiveData<Boolean> = _pendingRating
    /** Taken up on this screen: a pending answer that arrives after it shows the prompt no more. */
    private var ratingTakenUp = false

    /**
     * This is true when either rating is present. It is false while loading and after a failed
     * load.
     */
    val hasRating: StateFlow<Boolean> = details { it.deliveryRating != null || it.restaurantRating != null }

    val showDeliveryPartner: StateFlow<Boolean> = details { it.deliveryPartnerName.isNotBlank() }

    val tipCancellationState: StateFlow<TipCancellationUiState> = _orderDetails.map { result ->
        val tip = (result as? Resource.Success)?.data?.tip
        // For example, cancelableUntil 90 seconds ahead gives 90000 ms. A past instant gives a
        // negative value, and a null one gives 0; both lead to Hidden. The value is measured only
        // when _orderDetails emits, not as time passes.
        val remaining = tip?.cancelableUntil?.let { Duration.between(Instant.now(), it).toMillis() } ?: 0
        // The tip amount is formatted in the order's currency, with 2 passed to formatMoney.
        if (tip == null || remaining <= 0) TipCancellationUiState.Hidden
        else TipCancellationUiState.Shown(
            tip.id, locale.formatMoney(tip.amount, result.data.currency, 2), tip.isConfirmed, remaining
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, TipCancellationUiState.Hidden)

    private val _downloadReceiptInProgress = MutableLiveData(false)
    val downloadReceiptInProgress: LiveData<Boolean> = _downloadReceiptInProgress

    /**
     * The work runs on Main because MutableLiveData.value may only be set from the main thread.
     */
    suspend fun updateOrderDetails(): Unit = withContext(Dispatchers.Main) {
        _orderDetails.value = repo.getOrderDetails(orderId)
        // Country info is requested again only until one request succeeds. After that, later
        // refreshes keep it.
        if (_countryInfo.value !is Resource.Success) _countryInfo.value = accountRepo.getCountryInfo()
        val pending = repo.isRatingPending(orderId)
        // A failed rating query leaves the previous value. After resetRating, a pending answer
        // still yields false.
        if (pending is Resource.Success) _pendingRating.value = pending.data && !ratingTakenUp
    }

    /** Fetches the receipt's address from the server and opens it. */
    fun downloadReceipt() {
        // The flag is raised before the launch and lowered after openReceipt, whether or not the
        // fetch succeeded.
        _downloadReceiptInProgress.value = true
        viewModelScope.launch {
            openReceipt(context, repo.downloadReceipt(orderId))
            _downloadReceiptInProgress.value = false
        }
    }

    /** The rating prompt has been taken up; it shows no more. */
    fun resetRating() {
        // The flag is set before clearing so that an updateOrderDetails already in flight cannot
        // turn the prompt back on.
        ratingTakenUp = true
        _pendingRating.value = false
    }

    /**
     * The predicate only sees successful details. Loading, Fail and Error all map to false.
     */
    private fun details(predicate: (ExtendedOrderDetailsModel) -> Boolean): StateFlow<Boolean> =
        _orderDetails.map { it is Resource.Success && predicate(it.data) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    companion object {
        const val ORDER_ID = "orderId"
        const val NEED_RATING = "needRating"

        /** Opens a fetched receipt in the app that shows its address. */
        internal fun openReceipt(context: Context, receipt: Resource<String>) {
            // A failed or loading receipt opens nothing and reports nothing.
            if (receipt !is Resource.Success) return
            // FLAG_ACTIVITY_NEW_TASK is needed because this is the application context, and
            // starting an activity from a non-Activity context requires it.
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(receipt.data)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
