package com.melrivo.express_cart.ui.cart

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import com.melrivo.express_cart.ui.CartViewModel

// Reloads the cart and its suggestions while the cart is expanding.
@Composable
private fun ReloadCart(model: CartViewModel, cartExpanding: State<Boolean>) {
    if (cartExpanding.value) {
        // The constant key runs this once per entry into expanding; a false value cancels it.
        LaunchedEffect(true) {
            model.reloadCart()
            model.reloadSuggestions()
        }
    }
}
