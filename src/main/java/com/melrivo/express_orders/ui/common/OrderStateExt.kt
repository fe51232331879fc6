/*
 * Maps an order state to a localized title and message for display, resolving text with
 * stringResource, so it can only be called from composable code. Eight states have their own
 * strings, and any other state yields a pair of two empty strings.
 */
package com.melrivo.express_orders.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.melrivo.express_orders.domain.models.OrderState
import com.lantevex.yassirfoodclient.R

/**
 * The pair holds the title first and the message second.
 */
@Composable
fun OrderState.toTitleDesc(): Pair<String, String> = when (this) {
    // The payment-pending title is taken from a tracking resource, unlike the titles of the other
    // states.
    OrderState.EPAY_PENDING -> {
        stringResource(R.string.tracking_order_payment_pending_title) to
            stringResource(R.string.order_stateEpayPending_message)
    }
    OrderState.PROCESSING -> {
        stringResource(R.string.order_stateProcessing_title) to
            stringResource(R.string.order_stateProcessing_message)
    }
    OrderState.PREPARATION -> {
        stringResource(R.string.order_statePreparation_title) to
            stringResource(R.string.order_statePreparation_message)
    }
    OrderState.DELIVERY -> {
        stringResource(R.string.order_stateDelivery_title) to
            stringResource(R.string.order_stateDelivery_message)
    }
    OrderState.ARRIVED -> {
        stringResource(R.string.order_stateArrived_title) to
            stringResource(R.string.order_stateArrived_message)
    }
    OrderState.DELIVERED -> {
        stringResource(R.string.order_stateDelivered_title) to
            stringResource(R.string.order_stateDelivered_message)
    }
    OrderState.CANCELED_BY_STORE -> {
        stringResource(R.string.order_stateShopCanceled_title) to
            stringResource(R.string.order_stateShopCanceled_message)
    }
    OrderState.CANCELED_BY_USER -> {
        // The user-cancelled title reuses the order-history label rather than a state-specific
        // title string.
        stringResource(R.string.orders_history_cancelledOrder) to
            stringResource(R.string.order_stateUserCanceled_message)
    }
    else -> {
        "" to ""
    }
}
