package com.melrivo.express_cart.ui.checkout.model

/** Where placing the order stands: not started, sent, sent again, paying online, placed, failed. */
sealed class CartCheckoutOrderState {
    object Empty : CartCheckoutOrderState()
    object Ordering : CartCheckoutOrderState()
    object Retrying : CartCheckoutOrderState()
    object Payment : CartCheckoutOrderState()
    object Success : CartCheckoutOrderState()
    object Fail : CartCheckoutOrderState()
}
