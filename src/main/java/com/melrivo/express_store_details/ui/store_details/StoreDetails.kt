/*
 * Shows one store's screen from the view model's LiveData and its cart-count StateFlow, all in one
 * LazyColumn. The list's scroll position yields a header alpha that the title item, the search
 * item and the navigation bar drawn over the list all read. The order-again row and the menu rows
 * look up each product's count in the cart map by product id, and only the order-again cards pass
 * inc and dec on to the view model. Until the store loads, store is null: the header items get
 * null, the currency falls back to a default CurrencyModel and canOrder is false.
 */
package com.melrivo.express_store_details.ui.store_details

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.rememberAsyncImagePainter
import com.lantevex.yassirfoodclient.R
import com.melrivo.express_common.domain.models.CurrencyModel
import com.melrivo.express_common.ui.common.theme.ExpressTheme
import com.melrivo.express_common.ui.ext.observeAsStateNotNull
import com.melrivo.express_store_details.domain.models.ProductModel
import com.melrivo.express_store_details.ui.common.CategoryProductBig
import com.melrivo.express_store_details.ui.common.CategoryProductNormal
import com.melrivo.express_store_details.ui.store_details.header.StoreDetailsHeaderInfoItem
import com.melrivo.express_store_details.ui.store_details.header.StoreDetailsHeaderLocationItem
import com.melrivo.express_store_details.ui.store_details.header.StoreDetailsHeaderTagsItem
import com.melrivo.express_store_details.ui.store_details.header.StoreDetailsHeaderTitleItem
import com.melrivo.express_store_details.ui.store_details.header.StoreDetailsNavigationBar
import com.melrivo.express_store_details.ui.store_details.header.StoreHeaderSearchItem
import com.melrivo.express_store_details.ui.store_details.header.StoreHeaderStatusItem

/**
 * A store (route store_details/{storeId}): its picture and header, the products the user ordered
 * there before (with the cart stepper) and its menu by category; the navigation bar stays on top.
 * A product opens its details with [openProductDetails].
 */
@Composable
fun StoreDetails(
    navigateBack: () -> Unit,
    openInStoreSearch: (String) -> Unit,
    openProductDetails: (StoreDetailsViewModel, ProductModel) -> Unit,
    model: StoreDetailsViewModel = hiltViewModel(),
) {
    // Stays null until the view model's init loads the store, or for good if that load fails; the
    // header items must handle the null.
    val store by model.store.observeAsStateNotNull(null)
    val menu by model.menu.observeAsStateNotNull(emptyList())
    val orderAgain by model.orderAgain.observeAsStateNotNull(emptyList())
    // The map is keyed by product id, so any cart change recomposes the screen and countOf picks
    // each product's own count from the new map.
    val counts by model.cartCounts.collectAsState()
    val listState = rememberLazyListState()
    // 1 at the top (the header's title and search show), 0 once the header has scrolled away.
    val headerAlpha = remember {
        // With derivedStateOf, readers are told only when the computed alpha changes, so once the
        // first item has scrolled away further scrolling no longer notifies them.
        derivedStateOf {
            // The offset is in pixels within the first item, the 180dp picture. At index 0 with
            // offset 200 the alpha is 1 - 0.5 = 0.5; at offset 400 or more it is 0; at any later
            // index it is 0.
            if (listState.firstVisibleItemIndex > 0) 0f else 1f - (listState.firstVisibleItemScrollOffset / 400f).coerceIn(0f, 1f)
        }
    }
    // Prices show in a default CurrencyModel until the store, and so its currency, has loaded.
    val currency = store?.currency ?: CurrencyModel()
    // A closed store still takes orders it delivers later when it accepts scheduled orders.
    val canOrder = store.let { it != null && it.inCoverage && (it.isOpen || it.acceptsScheduleOrders) }
    // The Box stacks the navigation bar over the list, because the bar is its second child.
    Box(Modifier.fillMaxSize().background(ExpressTheme.colors.surfaceNeutralDefault)) {
        LazyColumn(state = listState, contentPadding = PaddingValues(bottom = 24.dp)) {
            item {
                Image(
                    rememberAsyncImagePainter(store?.image),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth().height(180.dp).background(ExpressTheme.colors.surfaceNeutralTertiary),
                    contentScale = ContentScale.Crop,
                )
            }
            // Each header call returns a function, which is then invoked with the item scope
            // (this).
            item { StoreDetailsHeaderTitleItem(store, headerAlpha)(this) }
            item { StoreDetailsHeaderTagsItem(store)(this) }
            item { StoreDetailsHeaderLocationItem(store)(this) }
            item { StoreDetailsHeaderInfoItem(store)(this) }
            // Called straight in the list scope rather than inside item, so these two add their
            // own items.
            StoreHeaderStatusItem(store)
            StoreHeaderSearchItem(model, headerAlpha, openInStoreSearch)
            // An empty order-again list leaves out both the section title and the row.
            if (orderAgain.isNotEmpty()) {
                item { SectionTitle(stringResource(R.string.store_details_order_again)) }
                item {
                    LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        // Lazy keys must be unique, so a product id may appear only once in
                        // orderAgain.
                        items(orderAgain, key = { it.id }) { product ->
                            CategoryProductBig(
                                notAvailable = !canOrder,
                                currency = currency,
                                product = product,
                                inCartCount = countOf(counts, product),
                                onOpenDetails = { openProductDetails(model, it) },
                                onInc = { model.inc(it) },
                                onDec = { model.dec(it) },
                            )
                        }
                    }
                }
            }
            // Titles are keyed "category-" plus the category id and products by category id plus
            // product id. A product in two categories, say p7 in c1 and c2, gets "c1-p7" and
            // "c2-p7" without a clash, but category ids must not repeat.
            menu.forEach { category ->
                item(key = "category-${category.id}") { SectionTitle(category.name) }
                items(category.products, key = { "${category.id}-${it.id}" }) { product ->
                    CategoryProductNormal(currency, product, countOf(counts, product)) { openProductDetails(model, it) }
                }
            }
        }
        // Drawn after the list so it stays on top; it gets headerAlpha twice and fades as the
        // header scrolls away.
        StoreDetailsNavigationBar(headerAlpha, headerAlpha, navigateBack, openInStoreSearch, 0.dp)
    }
}

/**
 * Turns a product's cart count into State; a product missing from the map counts 0.
 */
@Composable
private fun countOf(counts: Map<String, Int>, product: ProductModel): State<Int> {
    val count = counts[product.id] ?: 0
    // remember is keyed by the count, so each change of the count makes a new State holding the
    // new number.
    return remember(count) { derivedStateOf { count } }
}

/**
 * A menu or order-again heading inset 16dp, in the theme's title style.
 */
@Composable
private fun SectionTitle(title: String) {
    Text(
        title,
        Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        style = ExpressTheme.typography.Titles_Title3,
        color = ExpressTheme.colors.labelNeutralDefault,
    )
}
