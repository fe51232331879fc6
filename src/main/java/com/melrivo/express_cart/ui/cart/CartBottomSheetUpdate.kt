/*
 * Wraps the cart bottom sheet as a composable function object that forwards the three navigation
 * callbacks.
 */
package com.melrivo.express_cart.ui.cart

import androidx.compose.runtime.Composable

class CartBottomSheetUpdate(
    private val navigateHome: () -> Unit,
    private val openStoreDetails: (String) -> Unit,
    private val navigateOrder: (String) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The callbacks go in store, home, order order, unlike the constructor.
        CartBottomSheet(openStoreDetails, navigateHome, navigateOrder)
        return
    }
}
