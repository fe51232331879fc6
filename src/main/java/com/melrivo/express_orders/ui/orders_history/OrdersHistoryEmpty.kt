/*
 * Fills the given modifier's area with the general empty state, passing an orders drawable, a
 * title string resource and a zero.
 */
package com.melrivo.express_orders.ui.orders_history

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.melrivo.express_common.ui.common.EmptyStateGeneral
import com.lantevex.yassirfoodclient.R

@Composable
fun OrdersHistoryEmpty(modifier: Modifier = Modifier) {
    EmptyStateGeneral(
        modifier,
        R.drawable.ic_express_orders_empty_state_content,
        R.string.empty_orders_title,
        0
    )
}
