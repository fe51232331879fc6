/*
 * Builds the express home as one lazy column fed by HomeViewModel's LiveData. Its rows are a
 * search row, an optional order-for-someone-else banner, the filters and the list title, then a
 * stores section chosen by the stores resource. Navigation leaves through the three callbacks the
 * caller passes in. The categories button instead pushes a page onto the bottom sheet content
 * taken from composition locals, then expands the sheet. Loading shows placeholders, an empty
 * success shows an empty state, and an error shows a network issue view.
 */
package com.melrivo.express_store_explore.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.lantevex.yassirfoodclient.R
import com.melrivo.express_common.data.Resource
import com.melrivo.express_common.ui.common.CircleButton
import com.melrivo.express_common.ui.common.CommonBottomSheet
import com.melrivo.express_common.ui.common.EmptyStateGeneral
import com.melrivo.express_common.ui.common.LocalBottomSheetContent
import com.melrivo.express_common.ui.common.LocalBottomSheetState
import com.melrivo.express_common.ui.common.NetworkIssueView
import com.melrivo.express_common.ui.common.SearchTextField
import com.melrivo.express_common.ui.ext.clickableSingle
import com.melrivo.express_common.ui.ext.observeAsStateNotNull
import com.melrivo.express_common.ui.ext.start
import com.melrivo.express_store_explore.ui.categories.CategoriesSheet
import com.melrivo.express_store_explore.ui.order_for_someone_else.banner.OrderForSomeoneElseBanner
import com.melrivo.express_store_explore.ui.stores.StoreCard
import kotlinx.coroutines.launch

/**
 * The express home (route "home"): the search entry and the categories, the order-for-someone-else
 * banner where the service offers it, the filters and the stores around the delivery place.
 */
@Composable
fun Home(
    openStoreDetails: (String) -> Unit,
    openSearch: () -> Unit,
    openOrderForSomeoneElse: () -> Unit,
    model: HomeViewModel = hiltViewModel(),
) {
    // Stores start as Loading, so the placeholders show before the first load reports.
    val stores by model.stores.observeAsStateNotNull(Resource.Loading())
    val categories by model.categories.observeAsStateNotNull(emptyList())
    // countries starts empty, which hides the banner until the view model's service call succeeds.
    // A failed call keeps it hidden.
    val countries by model.orderForSomeoneElseCountries.observeAsStateNotNull(emptyList())
    // The sheet's content stack and its state both come from the enclosing composition, not from
    // Home's parameters.
    val sheetPages = LocalBottomSheetContent.current
    val sheetState = LocalBottomSheetState.current
    // expand is a suspend call, so it needs a scope tied to this composition.
    val scope = rememberCoroutineScope()
    val categoriesTitle = stringResource(R.string.explore_cuisines)
    LazyColumn(Modifier.fillMaxSize()) {
        item {
            Row(
                Modifier.fillMaxWidth().padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The spacer is laid on top of the search field with matchParentSize, so taps
                // reach the spacer and never the field itself.
                Box(Modifier.weight(1f)) {
                    SearchTextField(placeholder = stringResource(R.string.store_explorer_searchBar_inactive))
                    // The field only shows the entry: a tap opens the search screen.
                    Spacer(Modifier.matchParentSize().clickableSingle(onClick = openSearch))
                }
                CircleButton(imageRes = R.drawable.ic_restaurant, contentDescription = categoriesTitle) {
                    // The categories view model is resolved with hiltViewModel where the sheet
                    // content composes, not here in Home.
                    sheetPages.start {
                        CommonBottomSheet(title = categoriesTitle) {
                            CategoriesSheet(hiltViewModel(), categories)
                        }
                    }
                    // The page is pushed first, then the sheet is expanded in a coroutine, so the
                    // sheet opens showing the categories.
                    scope.launch { sheetState.expand() }
                }
            }
        }
        if (countries.isNotEmpty()) {
            item {
                OrderForSomeoneElseBanner(openOrderForSomeoneElse, Modifier.padding(horizontal = 16.dp))
            }
        }
        item(content = homeFiltersItem)
        item(content = restaurantsListTitleItem)
        // Binding stores to list lets the smart cast to Success or Error hold inside each branch.
        when (val list = stores) {
            is Resource.Success -> if (list.data.isEmpty()) {
                item {
                    EmptyStateGeneral(
                        Modifier.fillMaxWidth().padding(top = 32.dp),
                        R.drawable.ic_express_background_search,
                        R.string.explore_no_store,
                        0,
                    )
                }
            } else {
                // Keying by store id keeps each card's state with its store when a reload reorders
                // the list. LazyColumn throws on a duplicate key, so store ids must be unique.
                items(list.data, key = { it.id }) { store ->
                    StoreCard(store, Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
                        openStoreDetails(store.id)
                    }
                }
            }
            is Resource.Error -> item { NetworkIssueView(list.throwable, ignoreAction = {}, retryAction = model::retry) }
            else -> {
                // Any other resource, including Loading, shows one section placeholder followed by
                // two store card placeholders.
                items(1, itemContent = homeSectionLoadingItem)
                items(1, itemContent = storeCardLoadingItem)
                items(1, itemContent = storeCardLoadingSecondItem)
            }
        }
    }
}
