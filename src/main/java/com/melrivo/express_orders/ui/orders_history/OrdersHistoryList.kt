/*
 * Draws the orders list for each state of the view model's orders Resource. While loading, it
 * shows placeholder cards. An empty success shows the empty state. A non-empty success splits the
 * orders into active and past ones, in two item groups inside one LazyColumn that uses the
 * caller's listState. Fail and Error also show the empty state, since the view model reports those
 * separately through issues.
 */
package com.melrivo.express_orders.ui.orders_history

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.melrivo.express_common.data.Resource

/**
 * The orders under [topPadding] (the header): cards of the orders under way, then the finished
 * ones; placeholders while loading, the empty state when there are none.
 */
@Composable
fun OrdersHistoryList(
    listState: LazyListState,
    topPadding: Dp,
    bottomPadding: Dp,
    model: OrdersHistoryViewModel,
    openOrderTracking: (orderId: String) -> Unit,
    openOrderDetails: (orderId: String, needRating: Boolean) -> Unit,
    rateOrder: (orderId: String) -> Unit,
) {
    val orders by model.orders.collectAsState()
    // For example, a 56dp topPadding gives 72dp, so the first card sits 16dp below the header.
    val padding = PaddingValues(start = 16.dp, end = 16.dp, top = topPadding + 16.dp, bottom = bottomPadding + 16.dp)
    when (val result = orders) {
        is Resource.Loading -> LazyColumn(contentPadding = padding, verticalArrangement = Arrangement.spacedBy(16.dp)) {
            item { ActiveOrderCardPlaceholder() }
            items(3) { HistoryOrderCardPlaceholder() }
        }
        is Resource.Success -> if (result.data.isEmpty()) {
            // The empty state is centred within the same padding as the list.
            Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) { OrdersHistoryEmpty() }
        } else {
            // partition keeps the repo's order, newest first, within both groups.
            val (active, past) = result.data.partition { it.orderState in OrdersHistoryViewModel.ACTIVE_STATES }
            LazyColumn(state = listState, contentPadding = padding) {
                // LazyColumn needs distinct keys, so order ids must be unique across both groups.
                items(active, key = { it.orderId }) {
                    ActiveOrderCard(Modifier.fillMaxWidth(), it, openOrderTracking)
                    Spacer(Modifier.height(16.dp))
                }
                items(past, key = { it.orderId }) {
                    // Past order cards get 24dp gaps, while active ones get 16dp.
                    HistoryOrderCard(it, openOrderDetails, rateOrder)
                    Spacer(Modifier.height(24.dp))
                }
            }
        }
        else -> Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) { OrdersHistoryEmpty() }
    }
}
