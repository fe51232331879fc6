package com.melrivo.express_cart.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.melrivo.express.darkstore.MelrivoExpressDarkStoreModule
import com.melrivo.express_cart.data.asReceiptModel
import com.melrivo.express_cart.data.remote.models.CartDataResponse
import com.melrivo.express_cart.domain.models.CartModel
import com.melrivo.express_cart.domain.models.OfferProductModel
import com.melrivo.express_cart.domain.models.ProductModel
import com.melrivo.express_cart.domain.models.ReceiptModel
import com.melrivo.express_cart.domain.models.ShopModel
import com.melrivo.express_cart.domain.models.SuggestionItemModel
import com.melrivo.express_cart.repo.CartRepository
import com.melrivo.express_common.data.Resource
import com.melrivo.express_common.domain.Language
import com.melrivo.express_common.domain.models.CurrencyModel
import com.melrivo.express_common.interactor.MelrivoExpressCartInteractor
import com.melrivo.express_common.service.ExpressServiceRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The cart sheet's model: the stored cart (its lines as the other modules put them), the server's
 * bill for it (receipt), the suggestions, and the changes the sheet makes (quantities, offers,
 * coupon, drop-off option). Shared with the checkout, which reads the cart and receipt here.
 */
@HiltViewModel
class CartViewModel @Inject constructor(
    private val repo: CartRepository,
    private val darkStore: MelrivoExpressDarkStoreModule,
    service: ExpressServiceRepository,
) : ViewModel() {

    val cartInteractor: MelrivoExpressCartInteractor = repo.cart

    val _cart = MutableLiveData<CartModel?>()
    val cart: LiveData<CartModel?> = _cart

    /** The cart whose lines the handlers read (the same as cart). */
    val _articles: LiveData<CartModel?> = _cart

    val currency: LiveData<CurrencyModel> = _cart.map { it?.shop?.currency ?: CurrencyModel() }

    private val _receipt = MutableLiveData<Resource<ReceiptModel>>(Resource.Loading())

    /** The server's bill for the cart; Fail with the server's message when it refused the cart. */
    val receipt: LiveData<Resource<ReceiptModel>> = _receipt

    private val _suggestions = MutableLiveData<List<SuggestionItemModel>>(emptyList())
    val suggestions: LiveData<List<SuggestionItemModel>> = _suggestions

    private val _cartError = MutableLiveData<String?>(null)

    /** Why the server refused the last change of the cart (null: it took it). */
    val cartError: LiveData<String?> = _cartError

    private val _promotionError = MutableLiveData<String?>(null)

    /** Why the coupon typed last was refused (null: none refused). */
    val promotionError: LiveData<String?> = _promotionError

    private val _validated = MutableStateFlow(false)

    /** A validation passed: the cart moves on to the checkout (the cart page consumes it). */
    val validated: StateFlow<Boolean> = _validated

    private val _orderDone = MutableStateFlow<OrderDone?>(null)

    /** An order the checkout finished with (its id, or none: back home), for the cart page to navigate to. */
    val orderDone: StateFlow<OrderDone?> = _orderDone

    data class OrderDone(val orderId: String?)

    /** The cart is confirmed before it is ordered. */
    val isOrderConfirmationEnabled: StateFlow<Boolean> = MutableStateFlow(true)

    val isInOrderForSomeoneElseMode: StateFlow<Boolean> = service.isInOrderForSomeoneElseMode()

    init {
        viewModelScope.launch { repo.localCart.collect { _cart.value = it } }
        // A new delivery place prices the cart again: the server's delivery depends on it.
        viewModelScope.launch {
            repo.location.selectedAddress.map { it.latitude to it.longitude }.distinctUntilChanged().drop(1).collect { reloadCart() }
        }
    }

    private var syncing: Job? = null

    /**
     * Prices the stored cart on the server, in the model's scope without waiting: the sheet's
     * opening, which calls it, is cancelled once the sheet has opened.
     */
    suspend fun reloadCart() {
        syncing?.cancel()
        syncing = viewModelScope.launch { show(repo.sync()) }
    }

    /** Loads the suggestions for the cart once its pricing (the server's cart) is done. */
    suspend fun reloadSuggestions() {
        val sync = syncing
        viewModelScope.launch {
            sync?.join()
            val result = repo.suggestions()
            if (result is Resource.Success) {
                val inCart = repo.cart.productsIdsFlow.first().toSet()
                _suggestions.value = result.data.filter { it.productId !in inCart }
            }
        }.join()
    }

    // The sheet's changes run on the main thread, where the bill and errors are published.

    suspend fun incProduct(product: ProductModel) = withContext(Dispatchers.Main.immediate) {
        show(repo.inc(product))
    }

    suspend fun decProduct(product: ProductModel) = withContext(Dispatchers.Main.immediate) {
        show(repo.dec(product))
    }

    suspend fun incOffer(product: ProductModel, offerProductModel: OfferProductModel) = withContext(Dispatchers.Main.immediate) {
        val count = product.offeredProducts.firstOrNull { it.id == offerProductModel.id }?.count ?: 0
        show(repo.setOffered(product, offerProductModel.id, count + 1))
    }

    suspend fun decOffer(product: ProductModel, offerProductModel: OfferProductModel) = withContext(Dispatchers.Main.immediate) {
        val count = product.offeredProducts.firstOrNull { it.id == offerProductModel.id }?.count ?: 0
        if (count > 0) show(repo.setOffered(product, offerProductModel.id, count - 1))
    }

    /** Adds one of the suggested product to the cart; [visible] tells it came from the list shown. */
    suspend fun addSuggestion(visible: Boolean, suggestion: SuggestionItemModel) = withContext(Dispatchers.Main.immediate) {
        cartInteractor.addSuggestion(
            visible,
            MelrivoExpressCartInteractor.SuggestionItemModel(
                suggestion.productId, suggestion.categoryId, suggestion.categories, suggestion.image, suggestion.name,
                suggestion.price,
            ),
        )
        reloadCart()
        reloadSuggestions()
    }

    /** Opens the line's store ([onDone]) for the product to be changed there. */
    fun editProduct(product: ProductModel, language: Language, onDone: () -> Unit) {
        onDone()
    }

    /** Moves on to the checkout when the cart reaches its store's minimum. */
    fun validateOrder() {
        val receipt = (_receipt.value as? Resource.Success)?.data ?: return
        val minimum = _cart.value?.shop?.minimumCart ?: 0.0
        if (receipt.subtotal >= minimum) _validated.value = true
    }

    fun consumeValidated() {
        _validated.value = false
    }

    /** The last code's try: a new code ends the one before and its message, so the promo message is the last code's. */
    private var promoting: Job? = null

    fun updateCartPromotion(code: String) {
        promoting?.cancel()
        _promotionError.value = null
        promoting = viewModelScope.launch {
            when (val result = repo.applyCoupon(code)) {
                is Resource.Success -> {
                    _promotionError.value = null
                    show(result)
                }
                is Resource.Fail -> _promotionError.value = result.message.orEmpty()
                is Resource.Error -> _promotionError.value = result.throwable.message.orEmpty()
                else -> Unit
            }
        }
    }

    fun updateCartPromotionError(error: String?) {
        _promotionError.value = error
    }

    fun changeDeliveryMode(deliveryModeId: String) {
        viewModelScope.launch { show(repo.changeDeliveryMode(deliveryModeId)) }
    }

    /** The dark store opens on the cart's shop: the bridge adds its articles to this cart. */
    fun openDarkStore(shop: ShopModel) {
        darkStore.eventCallback.shopCart = MelrivoExpressCartInteractor.ShopModel(
            shop.id, shop.type, shop.name, shop.deliveryTime, shop.nextDayDelivery, shop.country, shop.city,
            shop.currency, shop.minimumCart,
        )
    }

    /** The checkout ended: with the order placed ([orderId]) or to go home (null). */
    fun orderDone(orderId: String?) {
        _orderDone.value = OrderDone(orderId)
    }

    fun consumeOrderDone() {
        _orderDone.value = null
    }

    private fun show(result: Resource<CartDataResponse?>) {
        when (result) {
            is Resource.Success -> {
                _receipt.value = Resource.Success(result.data?.asReceiptModel() ?: ReceiptModel())
                _cartError.value = null
            }
            is Resource.Fail -> refused(result.message.orEmpty())
            is Resource.Error -> refused(result.throwable.message.orEmpty())
            else -> Unit
        }
    }

    /** A refused change leaves the bill as it was; a cart never priced gets no bill. */
    private fun refused(message: String) {
        _cartError.value = message
        if (_receipt.value !is Resource.Success) _receipt.value = Resource.Fail(message)
    }
}
