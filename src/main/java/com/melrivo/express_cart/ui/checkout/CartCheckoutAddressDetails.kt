/*
 * Collects the model's selected address as Compose state and passes it, with onConfirm, to the
 * model's embedAddressDetails.
 */
package com.melrivo.express_cart.ui.checkout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

@Composable
fun CartCheckoutAddressDetails(
    model: CartCheckoutViewModel,
    onConfirm: () -> Unit
) {
    model.embedAddressDetails(
        model.selectedAddress.collectAsState().value,
        onConfirm
    )
}
