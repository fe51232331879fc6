package com.melrivo.express_orders.ui.order_details.model

/** Whether the order details offer to cancel the order's tip (Shown while it may still be cancelled). */
sealed interface TipCancellationUiState {
    object Hidden : TipCancellationUiState

    /** cancelTipTimeRemaining: milliseconds left to cancel the tip. */
    data class Shown(
        val tipId: String,
        val formattedTipAmount: String,
        val isTipConfirmed: Boolean,
        val cancelTipTimeRemaining: Long,
    ) : TipCancellationUiState
}
