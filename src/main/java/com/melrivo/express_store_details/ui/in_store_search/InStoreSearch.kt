/*
 * Draws the in-store search screen: a search bar that sends its text to InStoreSearchViewModel,
 * and the matching products below it in a lazy list. The results come from the search model. The
 * store's details, the cart counts and the increment and decrement actions come from the store
 * details model passed in, so changes made to the cart here go through that model.
 */
package com.melrivo.express_store_details.ui.in_store_search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.lantevex.yassirfoodclient.R
import com.melrivo.express_common.data.Resource
import com.melrivo.express_common.domain.models.CurrencyModel
import com.melrivo.express_common.ui.common.EmptyStateGeneral
import com.melrivo.express_common.ui.common.theme.ExpressTheme
import com.melrivo.express_common.ui.ext.observeAsStateNotNull
import com.melrivo.express_store_details.domain.models.ProductModel
import com.melrivo.express_store_details.ui.common.CategoryProductBigSearch
import com.melrivo.express_store_details.ui.in_store_search.header.SearchBar
import com.melrivo.express_store_details.ui.store_details.StoreDetailsViewModel

/**
 * A search in the store [store] shows (its details screen's model): the store's products that
 * match, each with the cart stepper; a product opens its details.
 */
@Composable
fun InStoreSearch(
    store: StoreDetailsViewModel,
    navigateBack: () -> Unit,
    openProductDetails: (StoreDetailsViewModel, ProductModel) -> Unit,
    model: InStoreSearchViewModel = hiltViewModel(),
) {
    // The text lives only in this composition; it is remembered, not saved, so it is lost when the
    // screen leaves composition.
    val searchState = remember { mutableStateOf(TextFieldValue()) }
    // Starts as Resource.None, so only the bar shows until the first search.
    val results by model.results.observeAsStateNotNull(Resource.None())
    // Null until the store loads; while it is null every row shows as not available and prices use
    // a default CurrencyModel.
    val details by store.store.observeAsStateNotNull(null)
    // Counts are keyed by product id.
    val counts by store.cartCounts.collectAsState()
    Column(Modifier.fillMaxSize().background(ExpressTheme.colors.surfaceNeutralDefault)) {
        SearchBar(0.dp, searchState, navigateBack, onSearch = model::search)
        val found = results
        // Loading, Error and None draw nothing below the bar.
        if (found is Resource.Success) {
            // An empty Success shows the empty state, and the list below it still composes with no
            // items.
            if (found.data.isEmpty()) {
                EmptyStateGeneral(Modifier.fillMaxWidth().padding(top = 32.dp), R.drawable.ic_express_background_search, R.string.explore_no_store, 0)
            }
            LazyColumn {
                // Product ids are the item keys, so the results must not hold the same id twice,
                // because LazyColumn rejects duplicate keys.
                items(found.data, key = { it.id }) { product ->
                    val count = counts[product.id] ?: 0
                    // A product stays available only while the store is open or takes scheduled
                    // orders, so a closed store that takes scheduled orders still allows adding.
                    // The count state is rebuilt each time the count changes.
                    CategoryProductBigSearch(
                        notAvailable = details.let { it == null || !(it.isOpen || it.acceptsScheduleOrders) },
                        currency = details?.currency ?: CurrencyModel(),
                        product = product,
                        inCartCount = remember(count) { derivedStateOf { count } },
                        onOpenDetails = { openProductDetails(store, it) },
                        onInc = { store.inc(it) },
                        onDec = { store.dec(it) },
                    )
                }
            }
        }
    }
}
