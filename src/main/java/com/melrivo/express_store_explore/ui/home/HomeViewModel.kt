/*
 * Loads the home's stores for the selected address and exposes them, the categories and the
 * order-for-someone-else countries as LiveData. One coroutine combines the module state's selected
 * filters and category and reloads on every change. collectLatest cancels a load still running
 * when a newer pair arrives, and retry reloads from the current state. Each load builds a request
 * from the address, the device time zone and the filters, then publishes Loading followed by
 * Success or Error.
 */
package com.melrivo.express_store_explore.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrivo.express_common.data.LocationProvider
import com.melrivo.express_common.data.Resource
import com.melrivo.express_common.domain.models.CurrencyModel
import com.melrivo.express_common.interactor.MelrivoExpressAccountInteractor
import com.melrivo.express_common.service.ExpressServiceRepository
import com.melrivo.express_common.service.models.SupportedCountry
import com.melrivo.express_store_explore.data.remote.models.StoreListRequest
import com.melrivo.express_store_explore.domain.ModuleState
import com.melrivo.express_store_explore.domain.models.CategoryModel
import com.melrivo.express_store_explore.domain.models.Filter
import com.melrivo.express_store_explore.domain.models.KitchenModel
import com.melrivo.express_store_explore.domain.models.StoreModel
import com.melrivo.express_store_explore.repo.Repo
import com.melrivo.express_store_explore.repo.RepoImpl
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * The home's stores around the selected address, reloaded whenever a filter or the category
 * changes; the kitchens and categories come from the unfiltered list.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    repo: RepoImpl,
    val state: ModuleState,
    private val locationProvider: LocationProvider,
    private val account: MelrivoExpressAccountInteractor,
    private val serviceRepository: ExpressServiceRepository,
) : ViewModel() {
    /**
     * The injected RepoImpl is kept typed as Repo, so the loads below use only Repo's methods.
     */
    private val repo: Repo = repo

    private val _stores = MutableLiveData<Resource<List<StoreModel>>>(Resource.Loading())
    val stores: LiveData<Resource<List<StoreModel>>> = _stores

    private val _categories = MutableLiveData<List<CategoryModel>>(emptyList())
    val categories: LiveData<List<CategoryModel>> = _categories

    /** Where one can order for someone else; empty hides the banner. */
    private val _orderForSomeoneElseCountries = MutableLiveData<List<SupportedCountry>>(emptyList())
    val orderForSomeoneElseCountries: LiveData<List<SupportedCountry>> = _orderForSomeoneElseCountries

    init {
        viewModelScope.launch {
            // Pairing keeps the filters and the category from the same emission together for one
            // load.
            combine(state.selectedFiltersFlow, state.selectedCategory) { filters, category -> filters to category }
                .collectLatest { (filters, category) -> load(filters, category) }
        }
        viewModelScope.launch {
            // Any failure, such as reading the address or the user id, leaves the countries empty
            // and the banner hidden. The address is read only once, when the view model is
            // created.
            runCatching {
                val address = locationProvider.selectedAddress.value
                serviceRepository.getOrderForSomeoneElseCountries(account.getUserId(), address.latitude, address.longitude)
            }.onSuccess { _orderForSomeoneElseCountries.value = it }
        }
    }

    fun retry() {
        // The arguments are rebuilt from the module state: a snapshot list of the selected filters
        // and the current category value.
        viewModelScope.launch { load(state.selectedFilters.toList(), state.selectedCategory.value) }
    }

    private suspend fun load(filters: List<Filter>, category: CategoryModel?) {
        // Loading is published first, so the home shows placeholders during every reload, retries
        // included.
        _stores.value = Resource.Loading()
        // Kitchen ids come from every Kitchens filter, followed by the category's id. For example,
        // a filter holding ids 3 and 7 plus category 5 sends [3, 7, 5].
        val kitchens = filters.filterIsInstance<Filter.Kitchens>().flatMap { it.list.map(KitchenModel::id) } +
            listOfNotNull(category?.id)
        // The request is built inside runCatching, so a failed address or user id read ends as
        // Error, just like a failed network call. mapCatching turns a failed getStores result into
        // a failure too.
        val result = runCatching {
            val address = locationProvider.selectedAddress.value
            val zone = TimeZone.getDefault()
            // getOffset is in milliseconds for the current instant, so it includes daylight
            // saving. Dividing by 60000 gives minutes, so UTC+1 sends 60. An empty kitchen list is
            // sent as null, and free_delivery is sent only as true or null, never false.
            StoreListRequest(
                user_id = account.getUserId(),
                latitude = address.latitude.toString(),
                longitude = address.longitude.toString(),
                client_timezone = zone.id,
                client_offset = (zone.getOffset(System.currentTimeMillis()) / 60000).toString(),
                kitchen = kitchens.ifEmpty { null },
                free_delivery = if (Filter.FreeDelivery in filters) true else null,
            )
        }.mapCatching { repo.getStores(it).getOrThrow() }
        // Kitchens and categories are refreshed only from an unfiltered list, so narrowing the
        // stores never removes chips or categories.
        result.onSuccess { stores ->
            if (filters.isEmpty() && category == null) offerKitchensAndCategories(stores)
            _stores.value = Resource.Success(stores)
        }.onFailure {
            // Cancellation from collectLatest is rethrown, so a superseded load stops without
            // publishing Error.
            if (it is CancellationException) throw it
            _stores.value = Resource.Error(it)
        }
    }

    /** Every kitchen of [stores] (filters and categories), and their dark stores (categories that open the grocery). */
    private fun offerKitchensAndCategories(stores: List<StoreModel>) {
        // Ids and tags are paired by position, and zip stops at the shorter list. For example, ids
        // [1, 2] with tags [A, B, C] give (1, A) and (2, B). A null id list gives that store no
        // kitchens.
        val kitchens = stores.flatMap { store -> store.cuisineIDList.orEmpty().zip(store.tags) { id, name -> KitchenModel(id, name) } }
            .distinctBy { it.id }
        // distinctBy keeps the first name seen for each id, and the result is written to the
        // module state's kitchenFilters.
        state.kitchenFilters.value = kitchens
        // Kitchen categories take the first store's currency, or a default CurrencyModel when
        // there are no stores.
        val currency = stores.firstOrNull()?.currency ?: CurrencyModel()
        // Kitchen categories come first and are built with isDarkStore false, an empty prep time,
        // open true and scheduling false. One dark store category per store of type dark_store
        // follows, carrying that store's own id, availability and currency. Each name is offered
        // under the "en" key only.
        _categories.value = kitchens.map {
            CategoryModel(it.id, it.name, mapOf("en" to it.name), false, CategoryModel.Availability("", true, false), currency)
        } + stores.filter { it.storeType == "dark_store" }.map {
            CategoryModel(
                it.id, it.name, mapOf("en" to it.name), true,
                CategoryModel.Availability(it.orderPrepTime, it.isOpen, it.acceptsScheduleOrders), it.currency,
            )
        }
    }
}
