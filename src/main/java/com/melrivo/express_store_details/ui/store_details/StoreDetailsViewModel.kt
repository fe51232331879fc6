/*
 * Loads a store, then its menu and order-again products, once in init, using the store id from the
 * saved state, and exposes them as LiveData for the store screen. Cart counts come from the cart
 * interactor as a StateFlow that starts at once and lives as long as viewModelScope. Favourite
 * toggling changes the mark first and reverts it when the request fails. inc and dec need the
 * loaded store to build the cart shop and product, so they return false until it is there.
 */
package com.melrivo.express_store_details.ui.store_details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrivo.express_common.interactor.MelrivoExpressCartInteractor
import com.melrivo.express_store_details.domain.GetOrderAgainProductsUseCase
import com.melrivo.express_store_details.domain.asCartProduct
import com.melrivo.express_store_details.domain.asCartShop
import com.melrivo.express_store_details.domain.models.GetOrderAgainProductsParam
import com.melrivo.express_store_details.domain.models.MenuCategoryModel
import com.melrivo.express_store_details.domain.models.ProductModel
import com.melrivo.express_store_details.domain.models.StoreDetailsModel
import com.melrivo.express_store_details.repo.Repo
import com.melrivo.express_store_details.repo.RepoImpl
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** A store's details, menu and order-again products (route store_details/{storeId}); its products go to the cart. */
@HiltViewModel
class StoreDetailsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    repo: RepoImpl,
    private val getOrderAgainProducts: GetOrderAgainProductsUseCase,
    private val cart: MelrivoExpressCartInteractor,
) : ViewModel() {
    /**
     * The injected RepoImpl is kept only as the Repo interface.
     */
    private val repo: Repo = repo

    /**
     * Read from the "storeId" navigation argument; it is null when the argument is absent, and
     * then nothing loads.
     */
    private val _storeId = MutableStateFlow(savedStateHandle.get<String>("storeId"))
    val storeId: StateFlow<String?> = _storeId

    private val _store = MutableLiveData<StoreDetailsModel?>(null)
    val store: LiveData<StoreDetailsModel?> = _store

    private val _isFavorite = MutableLiveData(false)
    val isFavorite: LiveData<Boolean> = _isFavorite

    private val _menu = MutableLiveData<List<MenuCategoryModel>>(emptyList())
    val menu: LiveData<List<MenuCategoryModel>> = _menu

    private val _orderAgain = MutableLiveData<List<ProductModel>>(emptyList())
    val orderAgain: LiveData<List<ProductModel>> = _orderAgain

    /** How many of each product the cart holds. */
    val cartCounts: StateFlow<Map<String, Int>> =
        cart.getCartProductsCount().stateIn(viewModelScope, SharingStarted.Eagerly, emptyMap())

    init {
        // The store must come first, because the menu and order-again requests need its discount.
        // A missing id or a failed store load ends here, leaving store null and the lists empty.
        viewModelScope.launch {
            val id = _storeId.value ?: return@launch
            val store = repo.getStore(id).getOrNull() ?: return@launch
            _store.value = store
            _isFavorite.value = store.isFavorite
            // A failed menu request shows an empty menu rather than an error.
            _menu.value = repo.getMenu(id, store.discount).getOrDefault(emptyList())
            _orderAgain.value = getOrderAgainProducts(GetOrderAgainProductsParam(id, store.discount))
                .getOrNull()?.products.orEmpty()
        }
    }

    /** Marks the store a favourite or not; the mark turns back when the server refuses. */
    fun triggerFavorite() {
        // Does nothing until the store has loaded.
        val store = _store.value ?: return
        // A null mark counts as not a favourite.
        val favourite = !(_isFavorite.value ?: false)
        // The mark changes before the request so the screen answers at once.
        _isFavorite.value = favourite
        viewModelScope.launch {
            // On failure the mark goes back to the value it had before this tap.
            if (repo.setFavourite(store.id, favourite).isFailure) _isFavorite.value = !favourite
        }
    }

    /** One more of the product in the cart; false when the cart refuses (another store's cart, its maximum). */
    suspend fun inc(product: ProductModel): Boolean {
        // Adds one unit; before the store loads it returns false without touching the cart.
        val store = _store.value ?: return false
        return cart.incToCart(store.asCartShop(), product.asCartProduct(store, 1), product.id)
    }

    /**
     * The mirror of inc: takes one unit off, and returns false before the store loads.
     */
    suspend fun dec(product: ProductModel): Boolean {
        val store = _store.value ?: return false
        return cart.decToCart(store.asCartShop(), product.asCartProduct(store, 1), product.id)
    }
}
