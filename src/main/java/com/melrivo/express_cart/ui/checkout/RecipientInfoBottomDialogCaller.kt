/*
 * Distinguishes the two caller screens: checkout and order confirmation.
 */
package com.melrivo.express_cart.ui.checkout

public enum class RecipientInfoBottomDialogCaller {
    CHECKOUT_SCREEN,
    ORDER_CONFIRMATION_SCREEN;
}
