/*
 * Holds the state of a restaurant product's details sheet and turns it into a cart line.
 * setShopAndProduct must run first, because shop and product are lateinit; it resets every field
 * for the new product and loads its packs. selectOption updates the picked ids in selectedOptions
 * and calls recalculatePrice, which derives the total and the offer flags that AddToCart reads.
 * addToCart rebuilds the options and offered products from that same state, takes the offered
 * products out of the total to get a unit price, and posts the cart's answer to added.
 */
package com.melrivo.express_store_details.ui.product_details.restaurant

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.melrivo.express_common.data.Resource
import com.melrivo.express_common.domain.models.CurrencyModel
import com.melrivo.express_common.interactor.MelrivoExpressCartInteractor
import com.melrivo.express_store_details.domain.asCartProduct
import com.melrivo.express_store_details.domain.asCartShop
import com.melrivo.express_store_details.domain.models.OfferProductModel
import com.melrivo.express_store_details.domain.models.ProductConfigurationOptionsModel
import com.melrivo.express_store_details.domain.models.ProductDetailsOfferModel
import com.melrivo.express_store_details.domain.models.ProductModel
import com.melrivo.express_store_details.domain.models.ProductOptionModel
import com.melrivo.express_store_details.domain.models.ProductTypePacksModel
import com.melrivo.express_store_details.domain.models.StoreDetailsModel
import com.melrivo.express_store_details.repo.Repo
import com.melrivo.express_store_details.repo.RepoImpl
import com.melrivo.express_store_details.ui.product_details.SnackbarMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/** A LiveData that always holds a value, so its value reads as non-null. */
class NonNullLiveData<T : Any>(initial: T) : MutableLiveData<T>(initial) {
    /**
     * The value is read with !!, so setting null later makes this getter throw.
     */
    override fun getValue(): T = super.getValue()!!
}

/** How many of one offered product the user takes. */
class OfferedProductState(val product: OfferProductModel, val state: MutableState<Int>)

/**
 * The product-details sheet of a restaurant's product: quantity, options, note and offer, the
 * total price, and adding it all to the cart (or to a new cart, replacing another store's).
 */
@HiltViewModel
class ProductDetailsViewModel @Inject constructor(
    repo: RepoImpl,
    private val cart: MelrivoExpressCartInteractor,
) : ViewModel() {
    /**
     * Kept as the Repo interface, although Hilt injects RepoImpl.
     */
    private val repo: Repo = repo

    /**
     * Set only by setShopAndProduct; reading either property earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var shop: StoreDetailsModel
        private set
    lateinit var product: ProductModel
        private set

    /**
     * Starts at 1. Whoever changes it must call recalculatePrice so that the price and the offer
     * flags follow.
     */
    val _productQty = NonNullLiveData(1)
    val productQty: LiveData<Int> = _productQty

    private val _currency = MutableLiveData(CurrencyModel())
    val currency: LiveData<CurrencyModel> = _currency

    /** The price of the quantity with its options and the offered products taken. */
    private val _price = MutableLiveData(0f)
    val price: LiveData<Float> = _price

    /**
     * Compose state rather than LiveData; None hides the snackbar.
     */
    val snackbar: MutableState<SnackbarMessage> = mutableStateOf(SnackbarMessage.None)

    /**
     * addToCart sends an empty note when this holds null.
     */
    val _note = MutableLiveData("")
    val note: LiveData<String> = _note

    /**
     * These offer flags are set only by recalculatePrice, and only when the product has an active
     * offer.
     */
    private val _noActionForOffer = MutableLiveData(true)
    val noActionForOffer: LiveData<Boolean> = _noActionForOffer
    private val _offerNotActiveYet = MutableLiveData(true)
    val offerNotActiveYet: LiveData<Boolean> = _offerNotActiveYet
    val _offerCompleted = NonNullLiveData(false)
    val offerCompleted: LiveData<Boolean> = _offerCompleted

    /** Per offered product, how many the user takes; their total is _offeredProductQty. */
    val _offeredProductState = mutableMapOf<String, OfferedProductState>()
    /**
     * The total is not derived from the map here, so whoever changes a count must keep this value
     * equal to the sum of the counts.
     */
    val _offeredProductQty = NonNullLiveData(0)

    /** The id of the store the cart holds; null for an empty cart (the cart gives ""). */
    val cartShopId: LiveData<String?> = cart.cartShopIdFlow.map { it.ifEmpty { null } }.asLiveData()

    /**
     * Stays Loading until setShopAndProduct either fills it at once or the request answers.
     */
    private val _productConfigurationOptions = MutableLiveData<Resource<ProductConfigurationOptionsModel>>(Resource.Loading())
    val productConfigurationOptions: LiveData<Resource<ProductConfigurationOptionsModel>> = _productConfigurationOptions

    private val _productOfferedProducts = MutableLiveData<Resource<ProductDetailsOfferModel>>(Resource.Loading())
    val productOfferedProducts: LiveData<Resource<ProductDetailsOfferModel>> = _productOfferedProducts

    /**
     * These four are copied from the shop and the product in setShopAndProduct and are not changed
     * anywhere else here.
     */
    private val _isOutOfStock = MutableLiveData(false)
    val isOutOfStock: LiveData<Boolean> = _isOutOfStock
    private val _isStoreClosed = MutableLiveData(false)
    val isStoreClosed: LiveData<Boolean> = _isStoreClosed
    private val _isStoreInCoverage = MutableLiveData(false)
    val isStoreInCoverage: LiveData<Boolean> = _isStoreInCoverage
    private val _isStoreBusy = MutableLiveData(false)
    val isStoreBusy: LiveData<Boolean> = _isStoreBusy

    /** The options picked, by pack id. */
    val selectedOptions = mutableMapOf<String, MutableState<Set<String>>>()

    /** The cart's answer to the last add: true added, false refused; null until one is made. */
    private val _added = MutableLiveData<Boolean?>(null)
    val added: LiveData<Boolean?> = _added

    /** [serviceId] is the host's express service; the sheet's requests don't name one. */
    fun setShopAndProduct(shop: StoreDetailsModel, product: ProductModel, serviceId: String?) {
        // Reuses this model for a new product by resetting the quantity, note, add result, picks
        // and offered counts before anything reads them.
        this.shop = shop
        this.product = product
        _productQty.value = 1
        _note.value = ""
        _added.value = null
        selectedOptions.clear()
        _offeredProductState.clear()
        _offeredProductQty.value = 0
        _currency.value = shop.currency
        _isOutOfStock.value = !product.availability
        _isStoreClosed.value = !shop.isOpen
        _isStoreInCoverage.value = shop.inCoverage
        _isStoreBusy.value = shop.isBusy
        // Offered product ids become map keys, so if an id repeats, only the last entry is kept.
        product.offer?.products?.forEach { _offeredProductState[it.id] = OfferedProductState(it, mutableStateOf(0)) }
        // The offer comes with the product, so it is Success at once, even when the offer is null.
        _productOfferedProducts.value = Resource.Success(ProductDetailsOfferModel(product.offer, shop.currency))
        _productConfigurationOptions.value = Resource.Loading()
        // At this point no options are loaded, so the price is the product's current price times
        // 1; 4.50 gives 4.50.
        recalculatePrice()
        // A product without configuration gets empty packs at once, priced in the store's
        // currency, and no request is made.
        if (!product.hasConfiguration) {
            _productConfigurationOptions.value = Resource.Success(ProductConfigurationOptionsModel(shop.currency, null, emptyList(), null))
            return
        }
        viewModelScope.launch {
            // The options are priced in the currency the response names, with an empty symbol when
            // none is given, not in the store's currency.
            val result = repo.getProductConfiguration(product.id).fold({ response ->
                val currency = CurrencyModel(response.currencyCode, response.currencySymbol.orEmpty())
                Resource.Success(
                    ProductConfigurationOptionsModel(
                        currency,
                        response.typePacks?.asPacksModel(),
                        response.basePacks.orEmpty().map { it.asPacksModel() },
                        response.addons?.asPacksModel(),
                    )
                )
            }, { Resource.Error(it) })
            // Identity is compared with the product this call captured, so a slow reply for an
            // earlier product is dropped.
            if (this@ProductDetailsViewModel.product === product) _productConfigurationOptions.value = result
        }
    }

    /** Picks the option of the pack (a single pack keeps one), or drops it when picked again from a multiple pack. */
    fun selectOption(pack: ProductTypePacksModel, option: ProductOptionModel) {
        // Creates the pack's state if the sheet has not created it yet.
        val selected = selectedOptions.getOrPut(pack.id) { mutableStateOf(emptySet()) }
        selected.value = when {
            // A single pack replaces any pick, so a second tap keeps the option picked, while a
            // multiple pack toggles it. For example, from {a}, tapping b gives {b} in a single
            // pack and {a, b} in a multiple one.
            pack.isSingle -> setOf(option.id)
            option.id in selected.value -> selected.value - option.id
            else -> selected.value + option.id
        }
        // The price follows every change of the picks.
        recalculatePrice()
    }

    /** The packs still waiting for their required choice (the type pack and each base pack). */
    fun missingRequiredPacks(): List<ProductTypePacksModel> {
        // Before the options load, or after an error, nothing counts as missing.
        val options = (productConfigurationOptions.value as? Resource.Success)?.data ?: return emptyList()
        // Add-ons are never required. The type pack comes first, then the base packs in server
        // order, and AddToCart takes the first entry.
        return (listOfNotNull(options.typePacks) + options.basePacks)
            .filter { it.options.isNotEmpty() && selectedOptions[it.id]?.value.isNullOrEmpty() }
    }

    /**
     * Call this after any change to the quantity, the picks or the offered counts.
     */
    fun recalculatePrice() {
        val options = (productConfigurationOptions.value as? Resource.Success)?.data
        // Adds up, in Double, the price of each picked option across the type pack, the add-ons
        // and the base packs.
        val optionsPrice = listOfNotNull(options?.typePacks, options?.addons).plus(options?.basePacks.orEmpty())
            .sumOf { pack -> pack.options.filter { it.id in selectedOptions[pack.id]?.value.orEmpty() }.sumOf { it.price.toDouble() } }
        // Offered products count at their current price times the number taken, added once rather
        // than once per quantity.
        val offered = _offeredProductState.values.sumOf { it.product.currentPrice.toDouble() * it.state.value }
        // For example, base 5, options 1.5, quantity 2 and one offered product at 3 give (5 + 1.5)
        // * 2 + 3 = 16.
        _price.value = ((product.currentPrice + optionsPrice) * _productQty.value + offered).toFloat()
        val offer = product.offer
        // Without an active offer, the flags keep their earlier values.
        if (offer == null || !offer.isActive) return
        // The offer is unlocked when no purchase is needed (purchasedNum ≤ 0) or when the quantity
        // reaches purchasedNum.
        val unlocked = offer.purchasedNum <= 0 || _productQty.value >= offer.purchasedNum
        // A cumulative offer grants offeredNum per whole multiple of the purchase: buy 2, get 1,
        // at quantity 5 allows 5 / 2 * 1 = 2. A non-cumulative offer grants offeredNum once
        // unlocked, and a locked offer grants 0.
        val allowed = if (!unlocked) 0 else if (offer.cumulative && offer.purchasedNum > 0) {
            _productQty.value / offer.purchasedNum * offer.offeredNum
        } else offer.offeredNum
        // An offer with at most one product needs no choice from the user.
        _noActionForOffer.value = offer.products.size <= 1
        _offerNotActiveYet.value = !unlocked
        // With an allowance of 0, the offer always counts as completed.
        _offerCompleted.value = _offeredProductQty.value >= allowed
    }

    /** Adds the product with its options, note and offered products to the cart. */
    fun addToCart() {
        viewModelScope.launch {
            val options = (productConfigurationOptions.value as? Resource.Success)?.data
            // Only decides whether any pack exists; with none, the cart gets null options.
            val packs = listOfNotNull(options?.typePacks, options?.addons) + options?.basePacks.orEmpty()
            // Keeps the picked options in each pack's own order, each tagged with its pack id.
            fun picked(pack: ProductTypePacksModel?) = pack?.options.orEmpty()
                .filter { it.id in selectedOptions[pack?.id]?.value.orEmpty() }
                .map { MelrivoExpressCartInteractor.ProductOptionModel(pack?.id, it.id, it.name) }
            val cartOptions = MelrivoExpressCartInteractor.ProductOptionsModel(
                addons = picked(options?.addons),
                basePacks = options?.basePacks.orEmpty().flatMap { picked(it) },
                typePacks = picked(options?.typePacks),
            ).takeIf { packs.isNotEmpty() }
            val quantity = _productQty.value
            // Only offered products with a count above zero go into the cart line.
            val offered = _offeredProductState.values.filter { it.state.value > 0 }.map {
                // When originalPrice is missing, the current price is used in its place.
                MelrivoExpressCartInteractor.OfferedProductModel(
                    it.product.id, it.state.value, it.product.title, it.product.description,
                    it.product.currentPrice, (it.product.originalPrice ?: it.product.currentPrice).toFloat(), shop.currency,
                )
            }
            // Taking the offered products out of the total and dividing by the quantity gives a
            // unit price that includes the options: (16 - 3) / 2 = 6.5.
            val unitPrice = ((_price.value ?: 0f) - offered.sumOf { it.price.toDouble() * it.count }.toFloat()) / quantity
            val line = product.asCartProduct(shop, quantity, unitPrice, _note.value.orEmpty(), cartOptions, offered)
            // The cart's Boolean answer goes to added, which AddToCart watches to close the sheet.
            _added.value = cart.addToCart(shop.asCartShop(), line, product.id)
        }
    }

    /** Empties the cart (another store's) and adds the product to it. */
    fun addToNewCart() {
        viewModelScope.launch {
            // clearCart finishes before addToCart is called, but addToCart launches its own
            // coroutine, so the add completes after this coroutine ends.
            cart.clearCart()
            addToCart()
        }
    }

    /**
     * Any pack type other than "multiple", null included, is single-choice.
     */
    private fun com.melrivo.express_store_details.data.remote.models.ProductTypePacksResponse.asPacksModel() = ProductTypePacksModel(
        id = id,
        name = name.orEmpty(),
        description = description.orEmpty(),
        isSingle = type != "multiple",
        options = options.orEmpty().filter { (it.visibility ?: 1) != 0 }.map {
            // Options with visibility 0 were filtered out above; here a missing visibility counts
            // as 1 and a missing price as 0.
            ProductOptionModel(it.id, it.name.orEmpty(), it.price ?: 0f, it.visibility ?: 1)
        },
    )
}
