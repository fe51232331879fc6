package com.melrivo.express_store_details.ui.product_details

/** What the product details snackbar shows; None hides it. */
sealed class SnackbarMessage {
    object MaxQuantity : SnackbarMessage()
    object None : SnackbarMessage()
}
