/*
 * Composable function object that passes its Modifier, restaurant flag and scheduled-orders flag
 * unchanged to ComposeClosedShop each time it is invoked.
 */
package com.melrivo.express_store_details.ui.store_details.header

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class ComposeClosedShopRestart(private val modifier: Modifier, private val isRestaurant: Boolean, private val scheduledOrders: Boolean) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ComposeClosedShop(modifier, isRestaurant, scheduledOrders)
    }
}
