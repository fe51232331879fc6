/*
 * Builds the scrollable body of the order details screen as a single LazyColumn of section cards,
 * all driven by state read from OrderDetailsViewModel. Four observed values decide which optional
 * rows appear: a pending-rating card, a tip-cancellation card, the delivery-partner section and
 * the submitted rating. Each section card gets the same model, plus at most one callback, so user
 * actions leave this composable only through the lambdas passed in. Sections are separated by 4 dp
 * tinted bars, and every item carries its own trailing spacer.
 */
package com.melrivo.express_orders.ui.order_details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.melrivo.express_common.ui.common.LocalScaffoldPaddings
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_orders.ui.order_details.model.TipCancellationUiState
import com.melrivo.express_tipping.ui.page.cancel_tip.CancelTipCard

/**
 * The callbacks are handed down to the section cards unchanged, and navigateBack is used only as
 * the tip card's dismiss action.
 */
@Composable
fun OrderDetailsBody(
    modifier: Modifier = Modifier,
    model: OrderDetailsViewModel ,
    onOrderAgain: (String) -> Unit ,
    onDownloadReceipt: () -> Unit,
    onOpenStore: (String) -> Unit ,
    rateOrder: (String) -> Unit,
    navigateBack: () -> Unit
) {
    // pendingRating is LiveData, so it needs an initial value; with false, the rating card stays
    // hidden until the first emission. The other three use collectAsState() without an initial
    // value, which takes the StateFlow's current value.
    val pendingRating by model.pendingRating.observeAsState(false)
    val hasRating by model.hasRating.collectAsState()
    val showDeliveryPartner by model.showDeliveryPartner.collectAsState()
    val tipCancellationState by model.tipCancellationState.collectAsState()

    // Remembered so the scroll position survives recomposition when any observed state changes.
    val listState: LazyListState = rememberLazyListState()
    val scaffoldPadding = LocalScaffoldPaddings.current
    // The scaffold's bottom inset is added to the list's own 16 dp, so the last item can scroll
    // clear of any bottom bar. For example, a 56 dp inset gives 72 dp of bottom content padding.
    val bottomSpacing = scaffoldPadding.calculateBottomPadding()

    LazyColumn(
        modifier = modifier,
        state = listState,
        contentPadding = PaddingValues(
            top = 16.dp,
            bottom = bottomSpacing + 16.dp
        ),
    ) {
        // The spacer sits inside the same item, so the 32 dp gap disappears together with the
        // card.
        if (pendingRating) {
            item {
                OrderDetailsBodyRatingCard(
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = 16.dp
                        ), model, rateOrder
                )
                Spacer(modifier = Modifier.height(32.dp))
            }
        }

        // The state is copied into a local val because a delegated property cannot be smart-cast.
        // This lets the Shown branch read tipId and the other fields. Any other state adds no
        // item.
        when (val state = tipCancellationState) {
            is TipCancellationUiState.Shown -> {
                item {
                    // Dismissing the tip card navigates away from the whole screen rather than
                    // just hiding the card.
                    CancelTipCard(
                        tipId = state.tipId,
                        formattedTipAmount = state.formattedTipAmount,
                        isTipConfirmed = state.isTipConfirmed,
                        timeRemaining = state.cancelTipTimeRemaining,
                        onDismiss = navigateBack
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                }
            }
            else -> {}
        }

        // This item is always present, and each later section follows the same pattern of a
        // horizontally padded, full-width card followed by a 24 dp spacer.
        item {
            OrderDetailsBodyAddedItems(
                Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 16.dp
                    ), model, onOrderAgain
            )
            Spacer(modifier = Modifier.height(24.dp))
        }

        // Section divider
        item {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(4.dp)
                    .background(LocalExpressColors.current.surfaceNeutralAlternative)
            )
            Spacer(modifier = Modifier.height(24.dp))
        }

        item {
            OrderDetailsBodyReceipt(
                Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 16.dp
                    ), model
            )
            Spacer(modifier = Modifier.height(24.dp))
        }

        item {
            OrderDetailsBodyPayment(
                Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 16.dp
                    ), model, onDownloadReceipt
            )
            Spacer(modifier = Modifier.height(24.dp))
        }

        // Section divider
        item {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(4.dp)
                    .background(LocalExpressColors.current.surfaceNeutralAlternative)
            )
            Spacer(modifier = Modifier.height(24.dp))
        }

        item {
            OrderDetailsBodyDelivery(
                Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 16.dp
                    ), model
            )
            Spacer(modifier = Modifier.height(24.dp))
        }

        // When the delivery-partner section is hidden, the divider below directly follows the
        // delivery section and no gap is left behind.
        if (showDeliveryPartner) {
            item {
                OrderDetailsBodyDeliveryPartner(
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = 16.dp
                        ), model
                )
                Spacer(modifier = Modifier.height(24.dp))
            }
        }

        // Section divider
        item {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(4.dp)
                    .background(LocalExpressColors.current.surfaceNeutralAlternative)
            )
            Spacer(modifier = Modifier.height(24.dp))
        }

        // The rating item carries its own trailing divider. When hasRating is false, only the
        // divider above stays before the info section, so two bars never appear back to back.
        if (hasRating) {
            item {
                OrderDetailsBodyRating(
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = 16.dp
                        ), model
                )
                Spacer(modifier = Modifier.height(24.dp))

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(4.dp)
                        .background(LocalExpressColors.current.surfaceNeutralAlternative)
                )

                Spacer(modifier = Modifier.height(24.dp))
            }
        }

        // As the last item, it has no spacer; the gap below it comes from the list's bottom
        // content padding.
        item {
            OrderDetailsBodyInfo(
                Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 16.dp
                    ), model, onOpenStore
            )
        }
    }
}
